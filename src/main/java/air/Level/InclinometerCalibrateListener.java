/*
 * The inclinometer's Calibrate button: a LevelCalibrateListener with type 1.
 */
package air.Level;

class InclinometerCalibrateListener extends LevelCalibrateListener {

	InclinometerCalibrateListener(LevelerActivity activity) {
		super(activity, 1);
	}
}
