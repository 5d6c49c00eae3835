/*
 * Long-pressing the compact tab opens its settings; returning true consumes the event.
 */
package air.Level;

import android.view.View;

class CompactTabLongClickListener implements View.OnLongClickListener {

	LevelerActivity activity;

	CompactTabLongClickListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.showCompactSettings();
		return true;
	}
}
