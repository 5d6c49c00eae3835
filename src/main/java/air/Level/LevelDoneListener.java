/*
 * The base Done handler for the settings dialogs only dismisses the dialog; each tool's Done
 * listener inherits it unchanged.
 */
package air.Level;

import android.content.DialogInterface;

class LevelDoneListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	LevelDoneListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
