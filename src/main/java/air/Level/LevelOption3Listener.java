/*
 * Stores level option 3 on the activity and on levelView, which must already be built because it
 * is written without a null check.
 */
package air.Level;

import android.widget.CompoundButton;

class LevelOption3Listener implements CompoundButton.OnCheckedChangeListener {

	LevelerActivity activity;

	LevelOption3Listener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.levelOption3 = checked;
		activity.levelView.option3 = checked;
	}
}
