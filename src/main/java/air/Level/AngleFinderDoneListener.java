/*
 * The angle finder dialog's Done button; it inherits LevelDoneListener, which dismisses the
 * dialog.
 */
package air.Level;

class AngleFinderDoneListener extends LevelDoneListener {

	AngleFinderDoneListener(LevelerActivity activity) {
		super(activity);
	}
}
