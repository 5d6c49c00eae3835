/*
 * Long-pressing the inclinometer tab opens its settings; returning true marks the press as
 * consumed, so no click follows.
 */
package air.Level;

import android.view.View;

class InclinometerTabLongClickListener implements View.OnLongClickListener {

	LevelerActivity activity;

	InclinometerTabLongClickListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.showInclinometerSettings();
		return true;
	}
}
