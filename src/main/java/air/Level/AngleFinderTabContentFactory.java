/*
 * Builds the angle finder tab. It creates the view and stores it on the activity so listeners can
 * reach it, copies the saved target and option into it, then reapplies the whole and decimal
 * values.
 */
package air.Level;

import android.view.View;
import android.widget.TabHost;

import air.Level.views.AngleFinderView;

class AngleFinderTabContentFactory implements TabHost.TabContentFactory {

	LevelerActivity activity;

	AngleFinderTabContentFactory(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		AngleFinderView view = activity.angleFinderView = new AngleFinderView(activity);
		view.primaryView.target = activity.angleTarget;
		view.primaryView.option1 = activity.angleFinderOption;
		activity.applyWholeAndDecimal();
		return view;
	}
}
