/*
 * Clicking selects tab index 1, which TabChangeListener records as currentTab 2, the compact
 * level.
 */
package air.Level;

import android.view.View;

class CompactTabClickListener implements View.OnClickListener {

	LevelerActivity activity;

	CompactTabClickListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tabHost.setCurrentTab(1);
	}
}
