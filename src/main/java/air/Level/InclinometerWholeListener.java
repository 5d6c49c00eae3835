/*
 * Stores the inclinometer's whole-number picker value on the activity, then applyWholeAndDecimal
 * combines it with the decimal part.
 */
package air.Level;

import android.widget.NumberPicker;

class InclinometerWholeListener implements NumberPicker.OnValueChangeListener {

	LevelerActivity activity;

	InclinometerWholeListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.inclineWhole = newVal;
		activity.applyWholeAndDecimal();
	}
}
