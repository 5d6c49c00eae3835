/*
 * Resets the compact level's calibration by passing type 4 to LevelCalibrateListener.
 */
package air.Level;

class CompactResetListener extends LevelCalibrateListener {

	CompactResetListener(LevelerActivity activity) {
		super(activity, 4);
	}
}
