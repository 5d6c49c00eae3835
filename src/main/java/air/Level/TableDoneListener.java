/*
 * The table level dialog's Done button; LevelDoneListener dismisses the dialog.
 */
package air.Level;

class TableDoneListener extends LevelDoneListener {

	TableDoneListener(LevelerActivity activity) {
		super(activity);
	}
}
