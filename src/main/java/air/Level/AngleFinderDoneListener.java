package air.Level;

import android.content.DialogInterface;

class AngleFinderDoneListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	AngleFinderDoneListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
