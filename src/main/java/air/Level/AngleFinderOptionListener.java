/*
 * Keeps the angle finder option checkbox in an activity field; the view is null until its tab is
 * built, so it gets the value only if it exists.
 */
package air.Level;

import android.widget.CompoundButton;

class AngleFinderOptionListener implements CompoundButton.OnCheckedChangeListener {

	LevelerActivity activity;

	AngleFinderOptionListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.angleFinderOption = checked;
		if(activity.angleFinderView!=null) {
			activity.angleFinderView.primaryView.option1 = checked;
		}
	}
}
