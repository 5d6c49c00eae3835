/*
 * When the sliding menu finishes opening, stores the current tab in the activity's pendingTab.
 */
package air.Level;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuOpenedListener implements SlidingMenu.OnOpenedListener {

	LevelerActivity activity;

	MenuOpenedListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		activity.pendingTab = activity.currentTab;
	}
}
