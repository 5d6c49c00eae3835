/*
 * Maps the table level's seek bar to a factor, shows it as "N X" and applies it through
 * applyProgress.
 */
package air.Level;

import android.widget.SeekBar;

class TableProgressListener implements SeekBar.OnSeekBarChangeListener {

	LevelerActivity activity;

	TableProgressListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Adding 1 keeps the factor at 1 or more: progress 0 shows "1 X" and progress 9 shows "10
		// X".
		activity.tableProgress = progress + 1;
		activity.seekValueView.setText(activity.tableProgress + " X");
		activity.applyProgress();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
