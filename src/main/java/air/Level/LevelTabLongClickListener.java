/*
 * Long-pressing the level tab opens its settings; returning true consumes the long press.
 */
package air.Level;

import android.view.View;

class LevelTabLongClickListener implements View.OnLongClickListener {

	LevelerActivity activity;

	LevelTabLongClickListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.showLevelSettings();
		return true;
	}
}
