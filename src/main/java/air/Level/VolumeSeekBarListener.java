/*
 * Sets the music stream's volume from a percentage seek bar and shows that percentage in the given
 * text view.
 */
package air.Level;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	LevelerActivity activity;
	AudioManager am;
	int maxVolume;
	TextView tv;

	VolumeSeekBarListener(LevelerActivity activity, AudioManager am, int maxVolume, TextView tv) {
		this.activity = activity;
		this.am = am;
		this.maxVolume = maxVolume;
		this.tv = tv;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Integer math truncates: with maxVolume 15, 50% gives 750 / 100 = 7. Flag 0 shows no
		// system volume UI.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, progress * maxVolume / 100, 0);
		tv.setText(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
