/*
 * Turns a single tap into an autofocus request and returns the activity's result as whether the
 * tap was consumed.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final UserDefinedTargets activity;

	SimpleGestureListener(UserDefinedTargets activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return activity.autofocus();
	}
}
