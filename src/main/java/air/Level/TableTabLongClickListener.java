/*
 * Long-pressing the table tab opens its settings; returning true consumes the long press.
 */
package air.Level;

import android.view.View;

class TableTabLongClickListener implements View.OnLongClickListener {

	LevelerActivity activity;

	TableTabLongClickListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.showTableSettings();
		return true;
	}
}
