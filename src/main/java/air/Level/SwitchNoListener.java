/*
 * No in the switch dialog only dismisses it and changes nothing else.
 */
package air.Level;

import android.content.DialogInterface;

class SwitchNoListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	SwitchNoListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
