/*
 * Stores level option 2 on the activity and on levelView, which must already be built because it
 * is written without a null check.
 */
package air.Level;

import android.widget.CompoundButton;

class LevelOption2Listener implements CompoundButton.OnCheckedChangeListener {

	LevelerActivity activity;

	LevelOption2Listener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.levelOption2 = checked;
		activity.levelView.option2 = checked;
	}
}
