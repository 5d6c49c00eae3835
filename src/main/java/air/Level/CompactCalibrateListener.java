package air.Level;

import android.content.DialogInterface;

class CompactCalibrateListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	CompactCalibrateListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.calibrate(2);
		activity.applyOffsets();
	}
}
