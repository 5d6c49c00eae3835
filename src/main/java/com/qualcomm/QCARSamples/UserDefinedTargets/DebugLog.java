/*
 * Static wrappers that write messages to the Android log at debug, info or error level under one
 * fixed tag.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.util.Log;

class DebugLog {
	private static final String TAG = "UserDefinedTargets";

	static void debug(String message) {
		Log.d(TAG, message);
	}

	static void info(String message) {
		Log.i(TAG, message);
	}

	static void error(String message) {
		Log.e(TAG, message);
	}
}
