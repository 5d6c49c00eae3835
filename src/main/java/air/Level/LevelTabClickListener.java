/*
 * Clicking selects tab index 0, which TabChangeListener turns into currentTab 1, the level.
 */
package air.Level;

import android.view.View;

class LevelTabClickListener implements View.OnClickListener {

	LevelerActivity activity;

	LevelTabClickListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tabHost.setCurrentTab(0);
	}
}
