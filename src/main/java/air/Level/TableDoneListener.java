package air.Level;

import android.content.DialogInterface;

class TableDoneListener implements DialogInterface.OnClickListener {

	LevelerActivity activity;

	TableDoneListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
