/*
 * A GLSurfaceView whose init sets the GL ES client version and picks an EGL config: 8-bit RGBA on
 * a translucent surface, or opaque RGB565 otherwise.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

class GLView extends GLSurfaceView {
	GLView(Context context) {
		super(context);
	}

	/**
	 * Must run before setRenderer, because GLSurfaceView rejects these settings after that.
	 */
	void init(int glVersion, boolean translucent, int depth, int stencil) {
		setEGLContextClientVersion(glVersion);
		if (translucent) {
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
			setEGLConfigChooser(8, 8, 8, 8, depth, stencil);
		} else {
			setEGLConfigChooser(5, 6, 5, 0, depth, stencil);
		}
	}
}
