/*
 * The compact level dialog's Done button; LevelDoneListener dismisses the dialog.
 */
package air.Level;

class CompactDoneListener extends LevelDoneListener {

	CompactDoneListener(LevelerActivity activity) {
		super(activity);
	}
}
