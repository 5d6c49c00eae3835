/*
 * Saves the level's decimal picker value in the activity and calls applyWholeAndDecimal to combine
 * it with the whole part.
 */
package air.Level;

import android.widget.NumberPicker;

class LevelDecimalListener implements NumberPicker.OnValueChangeListener {

	LevelerActivity activity;

	LevelDecimalListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.levelDecimal = newVal;
		activity.applyWholeAndDecimal();
	}
}
