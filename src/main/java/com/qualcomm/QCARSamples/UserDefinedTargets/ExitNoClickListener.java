/*
 * Dismisses the dialog it is attached to and does nothing else, whichever button is pressed.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.content.DialogInterface;

class ExitNoClickListener implements DialogInterface.OnClickListener {
	ExitNoClickListener(UserDefinedTargets activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
