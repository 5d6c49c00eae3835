/*
 * Builds the table level tab view and stores it on the activity. It copies the saved option, then
 * reapplies offsets, the whole and decimal values and progress.
 */
package air.Level;

import android.view.View;
import android.widget.TabHost;

import air.Level.views.TableLevelView;

class TableTabContentFactory implements TabHost.TabContentFactory {

	LevelerActivity activity;

	TableTabContentFactory(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		TableLevelView view = activity.tableLevelView = new TableLevelView(activity);
		view.option1 = activity.tableLevelOption;
		activity.applyOffsets();
		activity.applyWholeAndDecimal();
		activity.applyProgress();
		return view;
	}
}
