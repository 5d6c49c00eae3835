/*
 * Opening the secondary menu is intercepted: the content is shown again and the current tab's
 * settings dialog opens instead.
 */
package air.Level;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class SecondaryMenuOpenListener implements SlidingMenu.OnOpenListener {

	LevelerActivity activity;

	SecondaryMenuOpenListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen() {
		activity.slidingMenu.showContent();
		new TabContentLongClickListener(activity).showSettings();
	}
}
