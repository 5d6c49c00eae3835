/*
 * Finishes the held activity whichever dialog button is pressed; the dialog is not dismissed here.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.content.DialogInterface;

class ExitYesClickListener implements DialogInterface.OnClickListener {
	private final UserDefinedTargets activity;

	ExitYesClickListener(UserDefinedTargets activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
