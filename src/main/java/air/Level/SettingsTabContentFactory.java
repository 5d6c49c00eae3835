/*
 * Returns the activity's existing settingsView as the settings tab's content rather than building
 * a new view.
 */
package air.Level;

import android.view.View;
import android.widget.TabHost;

class SettingsTabContentFactory implements TabHost.TabContentFactory {

	LevelerActivity activity;

	SettingsTabContentFactory(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		return activity.settingsView;
	}
}
