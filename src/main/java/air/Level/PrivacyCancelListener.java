/*
 * Cancel on the privacy dialog only dismisses it; eulaAccepted is left unchanged, so the next
 * attempt shows the dialog again.
 */
package air.Level;

import android.content.DialogInterface;

class PrivacyCancelListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	PrivacyCancelListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
