/*
 * Maps the seek bar to the static latency shared by the activity, inverted: progress 0 gives 1.0,
 * 99 gives 0.0 and 49 gives 50/99, about 0.505.
 */
package air.Level;

import android.widget.SeekBar;

class LatencySeekBarListener implements SeekBar.OnSeekBarChangeListener {

	LevelerActivity activity;

	LatencySeekBarListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		LevelerActivity.latency = (99 - progress) / 99f;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
