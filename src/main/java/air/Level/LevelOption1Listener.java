/*
 * Stores level option 1 on the activity and on levelView, which must already be built because it
 * is written without a null check.
 */
package air.Level;

import android.widget.CompoundButton;

class LevelOption1Listener implements CompoundButton.OnCheckedChangeListener {

	LevelerActivity activity;

	LevelOption1Listener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.levelOption1 = checked;
		activity.levelView.option1 = checked;
	}
}
