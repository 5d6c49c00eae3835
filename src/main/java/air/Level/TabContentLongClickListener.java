/*
 * Long-pressing tab content gives haptic feedback and opens the settings for the tool in
 * currentTab; the secondary menu also calls showSettings.
 */
package air.Level;

import android.view.HapticFeedbackConstants;
import android.view.View;

class TabContentLongClickListener implements View.OnLongClickListener {

	LevelerActivity activity;

	TabContentLongClickListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		showSettings();
		return true;
	}

	void showSettings() {
		// currentTab is 1-based, as TabChangeListener sets it; any value outside 1 to 5, such as
		// the settings tab, opens nothing.
		switch(activity.currentTab) {
		case 1:
			activity.showLevelSettings();
			break;
		case 2:
			activity.showCompactSettings();
			break;
		case 3:
			activity.showInclinometerSettings();
			break;
		case 4:
			activity.showAngleFinderSettings();
			break;
		case 5:
			activity.showTableSettings();
			break;
		}
	}
}
