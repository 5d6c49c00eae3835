/*
 * Builds the level tab view and stores it as the activity's levelView. It copies the three saved
 * options, then reapplies offsets, the whole and decimal values and progress.
 */
package air.Level;

import android.view.View;
import android.widget.TabHost;

import air.Level.views.LevelView;

class LevelTabContentFactory implements TabHost.TabContentFactory {

	LevelerActivity activity;

	LevelTabContentFactory(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		LevelView view = activity.levelView = new LevelView(activity);
		view.option1 = activity.levelOption1;
		view.option2 = activity.levelOption2;
		view.option3 = activity.levelOption3;
		activity.applyOffsets();
		activity.applyWholeAndDecimal();
		activity.applyProgress();
		return view;
	}
}
