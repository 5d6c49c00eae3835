package air.Level;

import android.content.DialogInterface;

class TableResetListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	TableResetListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.calibrate(4);
		activity.applyOffsets();
	}
}
