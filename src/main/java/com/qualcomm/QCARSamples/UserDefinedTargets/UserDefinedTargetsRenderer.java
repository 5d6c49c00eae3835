/*
 * Draws each GL frame once the activity enables rendering at INITED. It updates the viewport on
 * rotation, builds the overlay texture through updateFrame, then draws natively. Surface creation
 * and resize are forwarded to native rendering and QCAR.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.opengl.GLSurfaceView;

import com.qualcomm.QCAR.QCAR;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class UserDefinedTargetsRenderer implements GLSurfaceView.Renderer {

	public boolean isRenderingEnabled = false;

	public UserDefinedTargets activity;

	@Override
	public void onDrawFrame(GL10 gl) {
		if (isRenderingEnabled) {
			// Order matters: viewport first, then the overlay texture, then the native draw that
			// uses both.
			activity.updateRenderView();

			activity.updateFrame();
			activity.isFrameDirty = false;

			renderFrame();
		}

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		DebugLog.debug("GLRenderer::onSurfaceChanged");
		updateRendering(width, height);
		QCAR.onSurfaceChanged(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		DebugLog.debug("GLRenderer::onSurfaceCreated");
		initRendering();
		QCAR.onSurfaceCreated();
	}


	public native void initRendering();
	public native void renderFrame();
	public native void updateRendering(int width, int height);
}
