package air.Level;

import android.content.DialogInterface;

/** Calibrate and Reset Calibration of a tool's settings: LevelerActivity.calibrate with the tool's type. */
class LevelCalibrateListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;
	int type;

	LevelCalibrateListener(LevelerActivity activity) {
		// Without a type, calibrates as type 1, like InclinometerCalibrateListener.
		this(activity, 1);
	}

	LevelCalibrateListener(LevelerActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.calibrate(type);
		// Runs after calibrate, so the offsets it applies include the new calibration.
		activity.applyOffsets();
	}
}
