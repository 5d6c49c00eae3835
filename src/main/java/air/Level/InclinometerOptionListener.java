/*
 * Keeps the inclinometer option checkbox in an activity field and, if the inclinometer view exists
 * yet, in its primary view's option1.
 */
package air.Level;

import android.widget.CompoundButton;

class InclinometerOptionListener implements CompoundButton.OnCheckedChangeListener {

	LevelerActivity activity;

	InclinometerOptionListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.inclinometerOption = checked;
		if(activity.inclinometerView!=null) {
			activity.inclinometerView.primaryView.option1 = checked;
		}
	}
}
