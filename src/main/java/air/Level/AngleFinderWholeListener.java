/*
 * Stores the angle finder's whole-number picker value on the activity, then applyWholeAndDecimal
 * combines it with the decimal part.
 */
package air.Level;

import android.widget.NumberPicker;

class AngleFinderWholeListener implements NumberPicker.OnValueChangeListener {

	LevelerActivity activity;

	AngleFinderWholeListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.angleWhole = newVal;
		activity.applyWholeAndDecimal();
	}
}
