/*
 * Accepting the privacy dialog sets the "EULA" flag and commits it, then reruns
 * MenuYesClickListener. The flag is set first so that rerun opens Virtual Leveling instead of
 * showing the dialog again.
 */
package air.Level;

import android.content.DialogInterface;

class PrivacyAgreeListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	PrivacyAgreeListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.eulaAccepted = true;
		activity.prefsEditor.putBoolean("EULA", true).commit();
		new MenuYesClickListener(activity).onClick(null);
	}
}
