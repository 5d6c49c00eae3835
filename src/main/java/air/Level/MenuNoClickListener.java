/*
 * The No button closes the sliding menu by showing the main content again.
 */
package air.Level;

import android.view.View;

class MenuNoClickListener implements View.OnClickListener {

	LevelerActivity activity;

	MenuNoClickListener(LevelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.slidingMenu.showContent();
	}
}
