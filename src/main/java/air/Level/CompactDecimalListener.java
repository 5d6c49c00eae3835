/*
 * Saves the compact level's decimal picker value in the activity and calls applyWholeAndDecimal to
 * apply it.
 */
package air.Level;

import android.widget.NumberPicker;

class CompactDecimalListener implements NumberPicker.OnValueChangeListener {

	LevelerActivity activity;

	CompactDecimalListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.compactDecimal = newVal;
		activity.applyWholeAndDecimal();
	}
}
