/*
 * Steps the render size mode down by one, floored at 0, and applies it; at 0 it reapplies 0.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
	private final UserDefinedTargets activity;

	ZoomOutClickListener(UserDefinedTargets activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.renderSizeMode = Math.max(activity.renderSizeMode - 1, 0);
		activity.updateSize(activity.renderSizeMode);
	}
}
