/*
 * Maps the compact level's seek bar to a factor, shows it as "N X" and applies it through
 * applyProgress.
 */
package air.Level;

import android.widget.SeekBar;

class CompactProgressListener implements SeekBar.OnSeekBarChangeListener {

	LevelerActivity activity;

	CompactProgressListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Adding 1 means progress 0 gives 1, so the factor is never 0; progress 2 shows "3 X".
		activity.compactProgress = progress + 1;
		activity.seekValueView.setText(activity.compactProgress + " X");
		activity.applyProgress();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
