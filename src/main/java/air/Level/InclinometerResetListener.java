/*
 * Resets the inclinometer by calling LevelCalibrateListener with type 3, the same type
 * LevelResetListener uses.
 */
package air.Level;

class InclinometerResetListener extends LevelCalibrateListener {

	InclinometerResetListener(LevelerActivity activity) {
		super(activity, 3);
	}
}
