/*
 * Records compact option 1 in the activity and, if the compact level view has been built, sets its
 * option1 as well.
 */
package air.Level;

import android.widget.CompoundButton;

class CompactOption1Listener implements CompoundButton.OnCheckedChangeListener {

	LevelerActivity activity;

	CompactOption1Listener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.compactOption1 = checked;
		if(activity.compactLevelView!=null) {
			activity.compactLevelView.option1 = checked;
		}
	}
}
