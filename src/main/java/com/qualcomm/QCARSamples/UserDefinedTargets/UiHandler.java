package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

// 1: the camera button started a build; 0: the native layer ended it
class UiHandler extends Handler {
	private final UserDefinedTargets activity;

	UiHandler(UserDefinedTargets activity) {
		// Bound to the main looper, so the visibility change runs on the UI thread whoever sends
		// the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any what other than 1 hides the layout.
		activity.loadingLayout.setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
	}
}
