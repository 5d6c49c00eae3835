package air.Level;

import android.content.DialogInterface;

class CompactResetListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	CompactResetListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.calibrate(4);
		activity.applyOffsets();
	}
}
