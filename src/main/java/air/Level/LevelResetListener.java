/*
 * Resets the level by passing type 3 to LevelCalibrateListener.
 */
package air.Level;

class LevelResetListener extends LevelCalibrateListener {

	LevelResetListener(LevelerActivity activity) {
		super(activity, 3);
	}
}
