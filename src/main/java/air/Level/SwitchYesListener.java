/*
 * Yes reruns MenuYesClickListener, which opens Virtual Leveling or, if it has not been accepted
 * yet, the privacy dialog.
 */
package air.Level;

import android.content.DialogInterface;

class SwitchYesListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	SwitchYesListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new MenuYesClickListener(activity).onClick(null);
	}
}
