/*
 * Stores the angle finder's decimal picker value on the activity, then has applyWholeAndDecimal
 * combine it with the whole part.
 */
package air.Level;

import android.widget.NumberPicker;

class AngleFinderDecimalListener implements NumberPicker.OnValueChangeListener {

	LevelerActivity activity;

	AngleFinderDecimalListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.angleDecimal = newVal;
		activity.applyWholeAndDecimal();
	}
}
