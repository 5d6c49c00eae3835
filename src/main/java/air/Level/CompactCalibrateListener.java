/*
 * The compact level's Calibrate button: a LevelCalibrateListener with type 2.
 */
package air.Level;

class CompactCalibrateListener extends LevelCalibrateListener {

	CompactCalibrateListener(LevelerActivity activity) {
		super(activity, 2);
	}
}
