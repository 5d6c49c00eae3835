/*
 * Copies the compact level's switch state into the activity's levelSwitch field, which
 * LevelSwitchListener also writes.
 */
package air.Level;

import android.widget.CompoundButton;

class CompactLevelSwitchListener implements CompoundButton.OnCheckedChangeListener {

	LevelerActivity activity;

	CompactLevelSwitchListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.levelSwitch = checked;
	}
}
