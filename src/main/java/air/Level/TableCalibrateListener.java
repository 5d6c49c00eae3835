/*
 * The table level's Calibrate button: a LevelCalibrateListener with type 2.
 */
package air.Level;

class TableCalibrateListener extends LevelCalibrateListener {

	TableCalibrateListener(LevelerActivity activity) {
		super(activity, 2);
	}
}
