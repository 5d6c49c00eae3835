/*
 * Stores the inclinometer's decimal picker value on the activity and asks applyWholeAndDecimal to
 * combine it with the whole part.
 */
package air.Level;

import android.widget.NumberPicker;

class InclinometerDecimalListener implements NumberPicker.OnValueChangeListener {

	LevelerActivity activity;

	InclinometerDecimalListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.inclineDecimal = newVal;
		activity.applyWholeAndDecimal();
	}
}
