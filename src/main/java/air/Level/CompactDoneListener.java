package air.Level;

import android.content.DialogInterface;

class CompactDoneListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	CompactDoneListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
