/*
 * Stores the target picker's value on the activity and, once the angle finder view exists, also
 * sets it as the primary view's target.
 */
package air.Level;

import android.widget.NumberPicker;

class AngleFinderTargetListener implements NumberPicker.OnValueChangeListener {

	LevelerActivity activity;

	AngleFinderTargetListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.angleTarget = newVal;
		if(activity.angleFinderView!=null) {
			activity.angleFinderView.primaryView.target = newVal;
		}
	}
}
