/*
 * Records compact option 3 in the activity and, if the compact level view has been built, sets its
 * option3 as well.
 */
package air.Level;

import android.widget.CompoundButton;

class CompactOption3Listener implements CompoundButton.OnCheckedChangeListener {

	LevelerActivity activity;

	CompactOption3Listener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.compactOption3 = checked;
		if(activity.compactLevelView!=null) {
			activity.compactLevelView.option3 = checked;
		}
	}
}
