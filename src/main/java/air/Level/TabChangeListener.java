/*
 * Records the selected tab as a 1-based currentTab, so index 0 becomes 1, then releases resources
 * on each tab change.
 */
package air.Level;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {

	LevelerActivity activity;

	TabChangeListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		activity.currentTab = activity.tabHost.getCurrentTab() + 1;
		activity.releaseResources();
	}
}
