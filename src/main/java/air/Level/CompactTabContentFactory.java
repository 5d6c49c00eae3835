/*
 * Builds the compact level tab view and stores it on the activity. It copies the three saved
 * options into the view, then reapplies offsets, the whole and decimal values and progress, so the
 * new view starts with the current settings.
 */
package air.Level;

import android.view.View;
import android.widget.TabHost;

import air.Level.views.CompactLevelView;

class CompactTabContentFactory implements TabHost.TabContentFactory {

	LevelerActivity activity;

	CompactTabContentFactory(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		CompactLevelView view = activity.compactLevelView = new CompactLevelView(activity);
		view.option1 = activity.compactOption1;
		view.option2 = activity.compactOption2;
		view.option3 = activity.compactOption3;
		activity.applyOffsets();
		activity.applyWholeAndDecimal();
		activity.applyProgress();
		return view;
	}
}
