/*
 * Resets the table level by passing type 4 to LevelCalibrateListener.
 */
package air.Level;

class TableResetListener extends LevelCalibrateListener {

	TableResetListener(LevelerActivity activity) {
		super(activity, 4);
	}
}
