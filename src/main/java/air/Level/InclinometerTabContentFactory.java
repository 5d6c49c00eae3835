/*
 * Builds the inclinometer tab. It creates the view and stores it on the activity, copies the saved
 * target and option into its primary view, then reapplies offsets and the whole and decimal
 * values.
 */
package air.Level;

import android.view.View;
import android.widget.TabHost;

import air.Level.views.InclinometerView;

class InclinometerTabContentFactory implements TabHost.TabContentFactory {

	LevelerActivity activity;

	InclinometerTabContentFactory(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		InclinometerView view = activity.inclinometerView = new InclinometerView(activity);
		view.primaryView.target = activity.inclineTarget;
		view.primaryView.option1 = activity.inclinometerOption;
		activity.applyOffsets();
		activity.applyWholeAndDecimal();
		return view;
	}
}
