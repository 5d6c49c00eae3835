/*
 * Steps the render size mode up by one, capped at 2, and applies it through the activity; at 2 it
 * stays 2.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
	private final UserDefinedTargets activity;

	ZoomInClickListener(UserDefinedTargets activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.renderSizeMode = Math.min(activity.renderSizeMode + 1, 2);
		activity.updateSize(activity.renderSizeMode);
	}
}
