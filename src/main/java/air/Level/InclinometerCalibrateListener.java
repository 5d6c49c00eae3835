package air.Level;

import android.content.DialogInterface;

class InclinometerCalibrateListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	InclinometerCalibrateListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.calibrate(1);
		activity.applyOffsets();
	}
}
