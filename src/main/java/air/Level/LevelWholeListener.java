/*
 * Saves the level's whole-number picker value in the activity, then applyWholeAndDecimal merges it
 * with the decimal part.
 */
package air.Level;

import android.widget.NumberPicker;

class LevelWholeListener implements NumberPicker.OnValueChangeListener {

	LevelerActivity activity;

	LevelWholeListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.levelWhole = newVal;
		activity.applyWholeAndDecimal();
	}
}
