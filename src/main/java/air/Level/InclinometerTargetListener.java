/*
 * Stores the inclinometer target picker's value on the activity and copies it to the primary
 * view's target once that view has been built.
 */
package air.Level;

import android.widget.NumberPicker;

class InclinometerTargetListener implements NumberPicker.OnValueChangeListener {

	LevelerActivity activity;

	InclinometerTargetListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.inclineTarget = newVal;
		if(activity.inclinometerView!=null) {
			activity.inclinometerView.primaryView.target = newVal;
		}
	}
}
