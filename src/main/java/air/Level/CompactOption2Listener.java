/*
 * Records compact option 2 in the activity and, if the compact level view has been built, sets its
 * option2 as well.
 */
package air.Level;

import android.widget.CompoundButton;

class CompactOption2Listener implements CompoundButton.OnCheckedChangeListener {

	LevelerActivity activity;

	CompactOption2Listener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.compactOption2 = checked;
		if(activity.compactLevelView!=null) {
			activity.compactLevelView.option2 = checked;
		}
	}
}
