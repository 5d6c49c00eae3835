package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.view.View;
import android.widget.TabHost;

// Empty transparent content: the tool is drawn into the camera texture
class LevelTabContentFactory implements TabHost.TabContentFactory {
	private final UserDefinedTargets activity;

	LevelTabContentFactory(UserDefinedTargets activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		// The tag is ignored and each call returns a new empty view.
		return new View(activity);
	}
}
