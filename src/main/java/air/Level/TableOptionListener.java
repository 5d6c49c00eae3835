/*
 * Records the table level option in the activity and, if the table level view has been built, sets
 * its option1 too.
 */
package air.Level;

import android.widget.CompoundButton;

class TableOptionListener implements CompoundButton.OnCheckedChangeListener {

	LevelerActivity activity;

	TableOptionListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.tableLevelOption = checked;
		if(activity.tableLevelView!=null) {
			activity.tableLevelView.option1 = checked;
		}
	}
}
