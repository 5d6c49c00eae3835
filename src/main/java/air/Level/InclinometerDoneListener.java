package air.Level;

import android.content.DialogInterface;

class InclinometerDoneListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	InclinometerDoneListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
