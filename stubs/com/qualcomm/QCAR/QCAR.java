// Plain stand-in for the QCAR augmented-reality engine (not served by any registry): keeps its state only.
package com.qualcomm.QCAR;

import android.app.Activity;

public class QCAR {

	private static volatile boolean initialized;

	public static boolean init(Activity activity) {
		initialized = activity != null;
		return initialized;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void deinit() {
		initialized = false;
	}

	/**
	 * Does nothing here; the engine itself resumes on this call.
	 */
	public static void onResume() {
	}

	public static void onPause() {
	}

	public static boolean requiresAlpha() {
		return false;
	}

	public static void onSurfaceCreated() {
	}

	public static void onSurfaceChanged(int width, int height) {
	}
}
