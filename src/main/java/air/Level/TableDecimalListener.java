/*
 * Saves the table level's decimal picker value in the activity and calls applyWholeAndDecimal to
 * apply it.
 */
package air.Level;

import android.widget.NumberPicker;

class TableDecimalListener implements NumberPicker.OnValueChangeListener {

	LevelerActivity activity;

	TableDecimalListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.tableDecimal = newVal;
		activity.applyWholeAndDecimal();
	}
}
