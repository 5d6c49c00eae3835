/*
 * Copies the switch state into the activity's levelSwitch, the same field
 * CompactLevelSwitchListener writes.
 */
package air.Level;

import android.widget.CompoundButton;

class LevelSwitchListener implements CompoundButton.OnCheckedChangeListener {

	LevelerActivity activity;

	LevelSwitchListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.levelSwitch = checked;
	}
}
