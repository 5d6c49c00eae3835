/*
 * Handles the camera menu. Item 0 toggles the flash, item 1 switches the focus mode, and item 2
 * asks to exit.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.content.DialogInterface;

class CameraMenuClickListener implements DialogInterface.OnClickListener {
	private final UserDefinedTargets activity;

	CameraMenuClickListener(UserDefinedTargets activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// The stored flag flips only when the activity reports success, so it keeps matching
			// the camera.
			if (activity.activateFlash(!activity.isFlashOn))
				activity.isFlashOn = !activity.isFlashOn;
			break;
		case 1:
			// Mode 0 is requested while autofocus is on and mode 1 while it is off; the flag flips
			// only if the call succeeds.
			if (activity.setFocusMode(activity.isAutofocusOn ? 0 : 1))
				activity.isAutofocusOn = !activity.isAutofocusOn;
			break;
		case 2:
			activity.confirmExit();
		}
	}
}
