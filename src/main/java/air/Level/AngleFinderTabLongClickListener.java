/*
 * Long-pressing the angle finder tab opens its settings; returning true consumes the press, so no
 * normal click follows.
 */
package air.Level;

import android.view.View;

class AngleFinderTabLongClickListener implements View.OnLongClickListener {

	LevelerActivity activity;

	AngleFinderTabLongClickListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.showAngleFinderSettings();
		return true;
	}
}
