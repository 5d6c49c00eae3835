/*
 * On each tab switch, stores the one-based tab index in the activity and flags a flash request.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
	private final UserDefinedTargets activity;

	TabChangeListener(UserDefinedTargets activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		activity.tabIndex = activity.tabHost.getCurrentTab() + 1;
		activity.isFlashRequested = true;
	}
}
