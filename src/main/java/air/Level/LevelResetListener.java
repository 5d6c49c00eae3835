package air.Level;

import android.content.DialogInterface;

class LevelResetListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	LevelResetListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.calibrate(3);
		activity.applyOffsets();
	}
}
