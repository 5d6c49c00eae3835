/*
 * The inclinometer dialog's Done button; LevelDoneListener dismisses the dialog.
 */
package air.Level;

class InclinometerDoneListener extends LevelDoneListener {

	InclinometerDoneListener(LevelerActivity activity) {
		super(activity);
	}
}
