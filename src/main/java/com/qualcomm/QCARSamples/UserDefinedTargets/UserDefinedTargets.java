/*
 * Runs a camera-based leveling screen: QCAR shows the camera feed while one of five level tools is
 * drawn into a 512x256 bitmap and uploaded as a texture every frame. Start-up is a chain of states
 * in setAppState, with QCAR initialization and tracker data loading done in AsyncTasks whose
 * onPostExecute moves the chain on, ending with the camera running. onSensorChanged smooths
 * accelerometer readings into tiltX/Y/Z, and the renderer's GL thread calls updateRenderView and
 * updateFrame, which combine that tilt with native camera axes for the tool in tabIndex. syncLock
 * keeps data loading apart from teardown in onDestroy.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.qualcomm.QCAR.QCAR;

import air.Level.R;
import air.Level.analytics.AnalyticsTracker;
import air.Level.overlay.AngleFinderOverlay;
import air.Level.overlay.CompactLevelOverlay;
import air.Level.overlay.InclinometerOverlay;
import air.Level.overlay.LevelOverlay;
import air.Level.overlay.TableLevelOverlay;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class UserDefinedTargets extends Activity implements SensorEventListener {
	private GLView cameraView;

	private UserDefinedTargetsRenderer renderer;

	private RelativeLayout overlayLayout;

	/**
	 * Both tasks are kept so onDestroy can cancel whichever has not finished.
	 */
	private LoadDataSetTask loadDataSetTask;
	private InitQCARTask loadTrackerTask;
	private View newTargetButton;
	private View bottomBar;
	private View cameraButton;
	private View closeButton;
	private View buildTargetHelp;
	private View instructionsView;

	private GestureDetector gestureDetector;
	private SharedPreferences preferences;

	private Vector textures;

	/**
	 * Passed to native updateSize; showBuildUi resets it to 0.
	 */
	int renderSizeMode = 0;
	/**
	 * When set, the next updateFrame rebuilds the overlay for the current tab before drawing, then
	 * clears the flag.
	 */
	boolean isFlashRequested = false;
	/**
	 * When set, showTargetUi recomputes tiltAngleA and tiltAngleB.
	 */
	boolean isTiltPending = false;
	/**
	 * Makes the angle finder (tab 4) take a new reference angle on its next frame; showTargetUi
	 * sets it again when that tab's UI returns.
	 */
	boolean isFirstTilt = true;
	public boolean isFrameDirty = false;
	public int tabIndex = 1;

	/**
	 * Smoothed gravity along the screen axes, scaled so ±9.81 maps to ±1. Written by
	 * onSensorChanged and read on the rendering thread by updateFrame.
	 */
	double tiltX = 1, tiltY = 1, tiltZ = 1;
	/**
	 * Rotation angles and rotated tilt components worked out again in every updateFrame; which of
	 * them are used depends on the tab.
	 */
	double camAngleA = 1, camAngleB = 1, camAngleC = 1, camAngleD = 1;
	double camOffsetA = 1, camOffsetB = 1, camOffsetC = 1, camOffsetD = 1;

	ZoomControls zoomControls;
	View controlView;
	View loadingLayout;

	int screenRotation = 1;
	double tiltAngleA = 0;
	double tiltAngleB = 0;

	/**
	 * Sized 512*1024 = 524288 bytes, which is 512*256*4: one 512x256 frame, the size given to
	 * updateTexture, at 4 bytes per pixel.
	 */
	byte[] frameBytes = new byte[512 * 1024];
	Buffer pixelBuffer;
	TabHost tabHost;
	TabHost.TabSpec tabSpec;

	LevelOverlay levelOverlay;
	CompactLevelOverlay compactLevelOverlay;
	InclinometerOverlay inclinometerOverlay;
	AngleFinderOverlay angleFinderOverlay;
	TableLevelOverlay tableLevelOverlay;
	/**
	 * Angle-finder reading in whole degrees, set only while tab 4 is shown.
	 */
	int rotationDegrees;

	private AlertDialog alertDialog;
	private int screenWidth = 0;
	private int screenHeight = 0;

	/**
	 * -1 matches no display rotation, so the next updateRenderView after a reset always resizes
	 * the viewport.
	 */
	private int lastRotation = -1;

	// Application states, advanced step by step through setAppState
	private int appState = APPSTATE_UNINITED;
	/**
	 * The order of values matters: showMenu acts only for states at or above APPSTATE_INITED,
	 * which includes both camera states.
	 */
	private static final int APPSTATE_UNINITED = -1;
	private static final int APPSTATE_INIT_APP = 0;
	private static final int APPSTATE_INIT_QCAR = 1;
	private static final int APPSTATE_INIT_TRACKER = 2;
	private static final int APPSTATE_INIT_VIEWS = 3;
	private static final int APPSTATE_LOAD_TRACKER = 4;
	private static final int APPSTATE_INITED = 5;
	private static final int APPSTATE_CAMERA_STOPPED = 6;
	private static final int APPSTATE_CAMERA_RUNNING = 7;

	/**
	 * Chooses which UI setupOverlay shows after a rebuild: TARGET_AR gives the target UI,
	 * TARGET_BUILD the build UI.
	 */
	private int targetMode = TARGET_AR;
	private static final int TARGET_AR = 0;
	private static final int TARGET_BUILD = 1;

	// Lets Java know which native library to access
	static {
		// loadNativeLibrary logs a failure instead of throwing, so the class still loads even if a
		// library is missing.
		loadNativeLibrary("QCAR");
		loadNativeLibrary("UserDefinedTargets");
	}
	/** Native methods for starting and stopping the camera. */
	private native void startCamera();

	private native void stopCamera();

	/** Native methods for starting and stopping the trackers. */
	private native boolean startUserDefinedTargets();

	private native boolean stopUserDefinedTargets();

	final native boolean autofocus();

	final native boolean activateFlash(boolean flash);

	final native boolean setFocusMode(int mode);

	public native int initTracker();

	public native void deinitTracker();

	public native int loadTrackerData();

	public native void destroyTrackerData();

	public native void onQCARInitializedNative();

	private native void startBuild();

	/**
	 * LoadDataSetTask holds this while loading tracker data, and onDestroy holds it during
	 * teardown.
	 */
	Object syncLock = new Object();

	/**
	 * Passed to GLView.init when the render view is created.
	 */
	int textureCount = 0;

	/**
	 * onPause turns the flash off and clears this so the menu shows the matching label.
	 */
	boolean isFlashOn = false;
	boolean isAutofocusOn = false;

	/**
	 * Kept across overlay rebuilds so setupOverlay can show the instructions again after a
	 * configuration change.
	 */
	private boolean isInstructionsShown = false;
	public native float getCamRightY();

	public native float getCamRightX();

	public native float getCamUpZ();

	public native float getCamRghtZ();

	public native float getCamDirZ();

	private native boolean isUserDefinedTargetsRunning();

	AnalyticsTracker analytics;

	/**
	 * onCameraClick sends message 1 here before starting a build.
	 */
	Handler handler = new UiHandler(this);

	/** Called when the activity first goes live. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		analytics = new AnalyticsTracker(getApplication());
		// requestWindowFeature has to run before any content is added, so it comes before the
		// views added later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The "tab" extra picks the tool, 1 to 5; without it tabIndex keeps 1.
		tabIndex = getIntent().getIntExtra("tab", tabIndex);
		createOverlay(tabIndex);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		// use the first accelerometer
		if (sm.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) {

			sm.registerListener(this, sm.getSensorList(
					Sensor.TYPE_ACCELEROMETER).get(0), SensorManager.SENSOR_DELAY_UI);
		}
		DebugLog.debug("UserDefinedTargets::onCreate");
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Resets show_preferences to true on every creation, so the instructions return once per
		// launch until confirmed with OK.
		savePreference(true);

		textures = new Vector();
		loadTextures();
		textureCount = getTextureCount();

		gestureDetector = new GestureDetector(this, new SimpleGestureListener(this));

		// Starts the start-up chain; the remaining steps run through setAppState and the two
		// AsyncTasks.
		setAppState(APPSTATE_INIT_APP);
        analytics.trackCategory(air.Level.analytics.AnalyticsCategory.VIRTUAL);
        analytics.trackEvent(air.Level.analytics.AnalyticsEvent.OPEN_AR);

	}

	/** Keeps the screen on and reads the screen metrics. */
	private void configureWindow() {
		try {
			ActivityInfo.class.getField(
					"SCREEN_ORIENTATION_FULL_SENSOR").getInt(null);
		} catch (NoSuchFieldException e) {
			// no-op
		} catch (Exception e) {
			// shouldn't happen
			e.printStackTrace();
		}
		// The screen size read here is what initRenderViews later passes to initApplicationNative,
		// since INIT_APP runs before INIT_VIEWS.
		updateScreenMetrics();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/** Called when the activity will start interacting with the user. */
	@Override
	protected void onResume() {
		DebugLog.debug("UserDefinedTargets::onResume");
		super.onResume();
		QCAR.onResume();

		// Only a camera that onPause stopped is restarted; while start-up is still running, the
		// state is below INITED and the chain carries on by itself.
		if (appState == APPSTATE_CAMERA_STOPPED) {
			setAppState(APPSTATE_CAMERA_RUNNING);
		}

		if (cameraView != null) {
			cameraView.setVisibility(View.VISIBLE);
			cameraView.onResume();
		}

	}

	/** Callback for configuration changes the activity handles itself. */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DebugLog.debug("UserDefinedTargets::onConfigurationChanged");
		super.onConfigurationChanged(newConfig);

		updateOrientation();

		// The old overlay is detached before a new one is inflated, so only one overlay stays in
		// the window.
		if (overlayLayout != null) {
			overlayLayout.removeAllViews();
			((ViewGroup) overlayLayout.getParent()).removeView(overlayLayout);
		}

		// false skips the black background used during start-up, because the camera is already
		// showing.
		setupOverlay(false);

		updateScreenMetrics();

		// Forces the next frame's updateRenderView to update the viewport and projection for the
		// new layout.
		lastRotation = -1;
	}

	/**
	 * Callback to update render view when the screen is rotated or layout
	 * changed.
	 */
	public void updateRenderView() {
		// Runs on the GL thread from onDrawFrame. lastRotation changes only once the camera is
		// running, so a rotation seen earlier is still applied on a later frame.
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		if (rotation != lastRotation) {
			if (QCAR.isInitialized()&& appState == APPSTATE_CAMERA_RUNNING ) {
				DebugLog.debug("UserDefinedTargets::updateRenderView");

				updateScreenMetrics();

				// Update viewport via renderer
				renderer.updateRendering(screenWidth, screenHeight);

				// Update projection matrix
				setProjectionMatrix();

				lastRotation = rotation;
			}
		}
	}

	/** Called when the system is about to remove activity from foreground */
	@Override
	protected void onPause() {
		DebugLog.debug("UserDefinedTargets::onPause");
		super.onPause();

		if (cameraView != null) {
			cameraView.setVisibility(View.INVISIBLE);
			cameraView.onPause();
		}

		// onResume relies on CAMERA_STOPPED to know that it should restart the camera.
		if (appState == APPSTATE_CAMERA_RUNNING) {
			setAppState(APPSTATE_CAMERA_STOPPED);
		}

		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}

		// The flash goes off before QCAR pauses, and the flag is reset so the next menu shows the
		// off label.
		if (isFlashOn) {
			isFlashOn = false;
			activateFlash(isFlashOn);
		}

		QCAR.onPause();
	}

	/** The final call you receive before your activity is destroyed. */
	@Override
	protected void onDestroy() {
		DebugLog.debug("UserDefinedTargets::onDestroy");
		super.onDestroy();
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);

		// Cancel potentially running AsyncTasks
		if (loadTrackerTask != null
				&& loadTrackerTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTrackerTask.cancel(true);
			loadTrackerTask = null;
		}

		if (loadDataSetTask != null
				&& loadDataSetTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadDataSetTask.cancel(true);
			loadDataSetTask = null;
		}

		// Waits for any loadTrackerData call in progress, because LoadDataSetTask holds the same
		// lock. Native app state goes first, tracker data before the tracker itself, and QCAR
		// last.
		synchronized (syncLock) {
			deinitApplicationNative();

			textures.clear();
			textures = null;

			destroyTrackerData();
			deinitTracker();

			QCAR.deinit();
		}

		System.gc();
	}

	/**
	 * Called on the GL thread from onDrawFrame: draws the current tab's overlay into frameBytes
	 * and passes those bytes to native updateTexture.
	 */
	public void updateFrame() {
		// Wrapping again every frame starts copyPixelsToBuffer at position 0.
		pixelBuffer = ByteBuffer.wrap(frameBytes);
		// The requested rebuild runs here, before this frame's overlay is drawn.
		if (isFlashRequested){
			isFlashRequested=false;
			createOverlay(tabIndex);
		}

		if (tabIndex == 1) {
			float rightY = getCamRightY(), rightX = getCamRightX();
			// Example: rightX = 1, rightY = 0 gives camAngleA = 0 and camAngleB = -π/2, so
			// camOffsetD = -tiltX and camOffsetC = tiltY; the overlay then receives (-tiltY,
			// tiltX).
			camAngleA = -Math.atan2(rightY, rightX);
			camAngleB = -Math.atan2(rightX, -rightY);
			camOffsetD = tiltX * Math.sin(camAngleB) + tiltY * Math.cos(camAngleB);
			camOffsetC = tiltX * Math.cos(camAngleB) - tiltY * Math.sin(camAngleB);

			if (levelOverlay != null)
				levelOverlay.renderBitmap(-camOffsetC, -camOffsetD).copyPixelsToBuffer(pixelBuffer);
		}
		else if (tabIndex == 2) {
			// downZ and backZ are negated native up and direction components. A float division by
			// zero gives an infinity, and atan of ±infinity is ±π/2, so rightZ = 0 with backZ
			// nonzero gives camAngleA = ±π/2.
			float downZ = -getCamUpZ(), rightZ = getCamRghtZ(), rightY = getCamRightY(), rightX = getCamRightX(), backZ = -getCamDirZ();
			camAngleA = Math.atan(backZ / rightZ);
			camAngleB = Math.atan(backZ / downZ);
			// Example: backZ = 1 and rightZ = 0 give camAngleC = atan(0) + π/2 = π/2, so
			// camOffsetC = tiltX·1 + tiltZ·0 = tiltX.
			camAngleC = Math.atan(rightZ / backZ) + Math.PI / 2;
			camAngleD = -Math.atan(downZ / backZ) + Math.PI / 2;

			camOffsetC = tiltX * Math.sin(camAngleC) + tiltZ * Math.cos(camAngleC);
			camOffsetD = tiltZ * Math.cos(camAngleD) - tiltY * Math.sin(camAngleD);
			camOffsetA = tiltZ * Math.sin(camAngleA) + tiltX * Math.cos(camAngleA);
			camOffsetB = tiltZ * Math.sin(camAngleB) + tiltY * Math.cos(camAngleB);

			if (compactLevelOverlay != null)
				compactLevelOverlay.renderBitmap(camOffsetC, camOffsetD, camOffsetA,camOffsetB, Math.atan2(rightY, rightX)).copyPixelsToBuffer(pixelBuffer);

		}
		else if (tabIndex == 3) {
			// Same rotation as tab 1, drawn by the inclinometer overlay.
			float rightY = getCamRightY(), rightX = getCamRightX();
			camAngleA = -Math.atan2(rightY, rightX);
			camAngleB = -Math.atan2(rightX, -rightY);


			camOffsetD = tiltX * Math.sin(camAngleB) + tiltY * Math.cos(camAngleB);
			camOffsetC = tiltX * Math.cos(camAngleB) - tiltY * Math.sin(camAngleB);

			if (inclinometerOverlay != null)
				inclinometerOverlay.renderBitmap(-camOffsetC, -camOffsetD).copyPixelsToBuffer(pixelBuffer);
		}
		else if (tabIndex == 4) {
			// The reference angle is taken again on the first frame or while the UI is hidden
			if(isFirstTilt||!newTargetButton.isShown())
			{
				// The reference is the current tilt direction; the UI is hidden while the build UI
				// is showing.
				camAngleA = -Math.atan2(tiltY, tiltX);
				isFirstTilt = false;
			}

			// Measures the tilt against the reference, truncated to whole degrees. With reference
			// tilt (1, 0), camAngleA = 0; a later tilt (0, 1) gives atan2(1, 0) = 90°, so
			// rotationDegrees = -90. An unchanged tilt gives 0.
			rotationDegrees = -(int) (Math.atan2(tiltX * Math.sin(camAngleA) + tiltY * Math.cos(camAngleA),
					tiltX * Math.cos(camAngleA) - tiltY * Math.sin(camAngleA))*180.0/Math.PI);
			if (angleFinderOverlay != null)
				angleFinderOverlay.renderBitmap(rotationDegrees).copyPixelsToBuffer(pixelBuffer);
		}

		else if (tabIndex == 5) {
			// Same math as tab 2, drawn by the table level overlay.
			float downZ = -getCamUpZ(), rightZ = getCamRghtZ(), rightY = getCamRightY(), rightX = getCamRightX(), backZ = -getCamDirZ();
			camAngleA = Math.atan(backZ / rightZ);
			camAngleB = Math.atan(backZ / downZ);
			camAngleC = Math.atan(rightZ / backZ) + Math.PI / 2;
			camAngleD = -Math.atan(downZ / backZ) + Math.PI / 2;

			camOffsetC = tiltX * Math.sin(camAngleC) + tiltZ * Math.cos(camAngleC);
			camOffsetD = tiltZ * Math.cos(camAngleD) - tiltY * Math.sin(camAngleD);
			camOffsetA = tiltZ * Math.sin(camAngleA) + tiltX * Math.cos(camAngleA);
			camOffsetB = tiltZ * Math.sin(camAngleB) + tiltY * Math.cos(camAngleB);

			if (tableLevelOverlay != null)
				tableLevelOverlay.renderBitmap(camOffsetC, camOffsetD, camOffsetA, camOffsetB, Math.atan2(rightY, rightX)).copyPixelsToBuffer(pixelBuffer);
		}
		// frameBytes, the array behind pixelBuffer, is what reaches native code; if the tab has no
		// overlay, the previous frame's bytes are sent again.
		pixelBuffer.position(0);
		updateTexture(512, 256, frameBytes);

	}


	/**
	 * Native method that passes the rendered overlay pixels to the texture.
	 */
	private native void updateTexture(int width, int height,
			byte[] frameBuffer);

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every touch goes to the gesture detector, and its return value reports whether the event
		// was used.
		return gestureDetector.onTouchEvent(ev);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu key opens the camera menu on release.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			showMenu();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/** Native method for initializing the application. */
	private native void initApplicationNative(int screenWidth, int screenHeight);

	private native void initRefFreeNative(UserDefinedTargets target);

	/** Native method for deinitializing the application. */
	private native void deinitApplicationNative();

	final native void updateSize(int mode);

	/** Native method for setting the projection matrix. */
	private native void setProjectionMatrix();

	/** Tells native code whether we are in portait or landscape mode */
	private native void setActivityPortraitMode(boolean isPortrait);

	/**
	 * Synchronized and reentrant: a case may call setAppState again on the same thread to go
	 * straight to the next state. Setting the current state again does nothing. The chain stops at
	 * a failed step, for example at INIT_TRACKER when initTracker returns 0 or less.
	 */
	private synchronized void setAppState(int appState) {

		if (this.appState != appState) {
			// Set application state
			this.appState = appState;

			// Perform application state actions
			switch (appState) {
			case APPSTATE_INIT_APP:

				configureWindow();

				// Initialize trackers
				setAppState(APPSTATE_INIT_QCAR);
				break;

			case APPSTATE_INIT_QCAR:
				try {
					// QCAR.init runs off the UI thread; InitQCARTask.onPostExecute then moves to
					// INIT_TRACKER.
					loadTrackerTask = new InitQCARTask(this);
					loadTrackerTask.execute();
				} catch (Exception e) {
					DebugLog.error("Initializing QCAR SDK failed");
				}
				break;

			case APPSTATE_INIT_TRACKER:
				// Initialize tracker
				if (initTracker() > 0) {
					setAppState(APPSTATE_INIT_VIEWS);
				}
				break;

			case APPSTATE_INIT_VIEWS:

				initRenderViews();

				setAppState(APPSTATE_LOAD_TRACKER);
				break;

			case APPSTATE_LOAD_TRACKER:
				try {
					// Loading runs in the background; LoadDataSetTask.onPostExecute moves to
					// INITED on success.
					loadDataSetTask = new LoadDataSetTask(this);
					loadDataSetTask.execute();
				} catch (Exception e) {
					DebugLog.error("Loading tracking data set failed");
				}
				break;

			case APPSTATE_INITED:

				// Hint to the virtual machine that it would be a good time to
				// run the garbage collector
				//
				// NOTE: This is only a hint. There is no guarantee that the
				// garbage collector will actually be run.
				System.gc();
				onQCARInitializedNative();
				// Rendering is switched on before the camera view is added, so the view's first
				// drawn frame already runs updateFrame.
				renderer.isRenderingEnabled = true;
				addContentView(cameraView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

				// Keeps the controls above the camera view just added.
				overlayLayout.bringToFront();

				targetMode = TARGET_AR;

				setAppState(APPSTATE_CAMERA_RUNNING);

				break;

			case APPSTATE_CAMERA_STOPPED:
				stopCamera();
				break;

			case APPSTATE_CAMERA_RUNNING:
				// Clears the black start-up background so the camera shows through the overlay.
				overlayLayout.setBackgroundColor(Color.TRANSPARENT);
				startCamera();
				overlayLayout.bringToFront();

				// Mode 1 is tried first; if it is refused, mode 0 is set and isAutofocusOn goes
				// false, which changes the menu label.
				if (setFocusMode(1)) {
					isAutofocusOn = true;
				} else {
					setFocusMode(0);

					isAutofocusOn = false;
				}

				break;

			default:
				// Reached for APPSTATE_UNINITED or any undefined value.
				throw new RuntimeException("Invalid application state");
			}
		}
	}

	private void savePreference(boolean showPreferences) {
		SharedPreferences.Editor e = preferences.edit();
		e.putBoolean("show_preferences", showPreferences);
		// commit writes synchronously and returns false on failure; the loop blocks the caller
		// until a write succeeds.
		while (!e.commit()) {
			// try until success
		}
	}

	/** Initializes the views used for rendering the AR scene. */
	private void initRenderViews() {
		initApplicationNative(screenWidth, screenHeight);
		// Gives native code a reference to this activity.
		initRefFreeNative(this);

		final boolean translucent = QCAR.requiresAlpha();
		cameraView = new GLView(this);
		cameraView.init(textureCount, translucent, 16,0);
		renderer = new UserDefinedTargetsRenderer();
		// activity is set before setRenderer starts the GL thread that calls back into this
		// activity.
		renderer.activity = this;
		cameraView.setRenderer(renderer);

		// true gives the overlay a black background until CAMERA_RUNNING clears it.
		setupOverlay(true);

	}

	public void createOverlay(int id) {
		// Releases every overlay first, so at most one overlay field is non-null. An id outside 1
		// to 5 leaves all of them null, and updateFrame then draws nothing new.
		releaseResources();
		switch (id) {
		case 1:
			levelOverlay = new LevelOverlay(getBaseContext(), 512, 256);
			break;
		case 2:
			compactLevelOverlay = new CompactLevelOverlay(getBaseContext(), 512, 256);
			break;
		case 3:
			inclinometerOverlay = new InclinometerOverlay(getBaseContext(), 512, 256);
			break;
		case 4:
			angleFinderOverlay = new AngleFinderOverlay(getBaseContext(), 512, 256);
			break;
		case 5:
			tableLevelOverlay = new TableLevelOverlay(getBaseContext(), 512, 256);
			break;
		}
	}

	private void releaseResources() {
		if (levelOverlay != null) {
			levelOverlay.release();
			levelOverlay = null;
		}
		if (compactLevelOverlay != null) {
			compactLevelOverlay.release();
			compactLevelOverlay = null;
		}
		if (inclinometerOverlay != null) {
			inclinometerOverlay.release();
			inclinometerOverlay = null;

		}
		if (angleFinderOverlay != null) {
			angleFinderOverlay = null;
		}
		if (tableLevelOverlay != null) {
			tableLevelOverlay.release();
			tableLevelOverlay = null;
		}
		System.gc();
	}

	private void loadTextures() {
		Bitmap b = Bitmap.createBitmap(512, 256, Bitmap.Config.ARGB_8888);
		textures.add(Texture.loadFromAsset("TextureTeapotBrass.png", getAssets()));
		textures.add(Texture.loadFromBitmap(b));
		textures.add(Texture.loadFromAsset("TextureTeapotRed.png",getAssets()));

	}

	private int getTextureCount() {
		return 2;
	}

	private boolean shouldShowPreferences() {
		// Defaults to true when the key has never been written.
		return preferences.getBoolean("show_preferences", true);
	}

	final void showTargetUi() {
		bottomBar.setVisibility(View.VISIBLE);
		newTargetButton.setVisibility(View.VISIBLE);

		// Coming back to this UI on the angle finder makes updateFrame take a new reference angle.
		if(tabIndex==4)
			isFirstTilt = true;

		tabHost.setVisibility(View.VISIBLE);

		zoomControls.setVisibility(View.VISIBLE);
		if (isTiltPending)
			computeTiltAngles();

		buildTargetHelp.setVisibility(View.GONE);
		cameraButton.setVisibility(View.INVISIBLE);
		closeButton.setVisibility(View.INVISIBLE);

	}

	private void startTargets() {
		// The native running check turns repeated clicks into no-ops. targetMode is set first so
		// that a later setupOverlay rebuild shows the same UI.
		if (!isUserDefinedTargetsRunning()) {
			targetMode = TARGET_BUILD;
			startUserDefinedTargets();
			showBuildUi();
		}
	}

	private void stopTargets() {
		// Does nothing unless targets are running, and then returns to the target UI.
		if (isUserDefinedTargetsRunning()) {
			targetMode = TARGET_AR;
			stopUserDefinedTargets();
			showTargetUi();
		}
	}

	private void showBuildUi() {
		buildTargetHelp.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
		cameraButton.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.VISIBLE);
		// Every entry into the build UI resets native rendering to size mode 0.
		renderSizeMode = 0;
		updateSize(renderSizeMode);
		newTargetButton.setVisibility(View.INVISIBLE);
		zoomControls.setVisibility(View.INVISIBLE);
	}

	final void showMenu() {
		// Only shown once start-up has reached INITED or a camera state. The labels follow
		// isFlashOn and isAutofocusOn as they are when the menu opens.
		if (appState >= APPSTATE_INITED) {
			CharSequence[] sequences = new CharSequence[3];
			sequences[0] = getString(R.string.menu_flash_on);
			sequences[1] = getString(R.string.menu_contAutofocus_off);
			sequences[2] = "Switch to Regular Leveling";
			if (isFlashOn) {
				sequences[0] = getString(R.string.menu_flash_off);
			} else {
				sequences[0] = getString(R.string.menu_flash_on);
			}

			if (isAutofocusOn) {
				sequences[1] = getString(R.string.menu_contAutofocus_off);
			} else {
				sequences[1] = getString(R.string.menu_contAutofocus_on);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(getString(R.string.menu_camera_title));
			builder.setItems(sequences, new CameraMenuClickListener(this));

			// Kept so onPause can dismiss it.
			alertDialog = builder.create();
			alertDialog.show();
		}

	}

	public float getScreenRotation() {
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		// Display.getRotation gives 0 to 3 for 0, 90, 180 and 270 degrees; onSensorChanged
		// multiplies this by π/2.
		return display.getRotation();
	}

	public void computeTiltAngles() {
		// Uses the same formulas as tab 1 in updateFrame, but on the smoothed tilt instead of the
		// camera axes.
		tiltAngleA = -Math.atan2(tiltY,tiltX);
		tiltAngleB = -Math.atan2(tiltX,-tiltY);

	}

	/** Reads the current screen size in pixels. */
	private void updateScreenMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/** Detects the orientation of the device. */
	private void updateOrientation() {
		boolean isPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
		DebugLog.info("Activity is in "
						+ (isPortrait ? "PORTRAIT" : "LANDSCAPE"));
		// Tells native code the current orientation; called from onConfigurationChanged.
		setActivityPortraitMode(isPortrait);
	}

	public void confirmExit() {
		// Replaces alertDialog, so onPause dismisses the newest dialog.
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Switch back?");
		alertDialog.setMessage("Are you sure?");
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new ExitNoClickListener(this));

		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new ExitYesClickListener(this));

		alertDialog.show();
	}

	private void setupOverlay(boolean initView) {

		// Inflates the Overlay Layout to be displayed above the Camera View
		overlayLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.camera_overlay, null, false);
		overlayLayout.setVisibility(View.VISIBLE);

		controlView = getLayoutInflater().inflate( R.layout.control_view, null);
		controlView.setBackgroundColor(Color.TRANSPARENT);
		overlayLayout.addView(controlView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		zoomControls = (ZoomControls) controlView.findViewById(R.id.zoomControls1);

		if(initView)
			overlayLayout.setBackgroundColor(Color.BLACK);

		addContentView(overlayLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		setupTabs();
		// Tabs are 0-based while tabIndex runs 1 to 5. The change listener is attached afterwards,
		// so this first selection does not trigger it.
		tabHost.setCurrentTab(tabIndex - 1);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this));
		zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this));

		CheckBox checkBox = (CheckBox) controlView
				.findViewById(R.id.checkBox1);
		checkBox.setVisibility(View.INVISIBLE);
		checkBox.setOnCheckedChangeListener(new PreferenceCheckListener(this));

		bottomBar = overlayLayout.findViewById(R.id.bottom_bar);
		instructionsView = controlView
				.findViewById(R.id.instructions);
		buildTargetHelp = overlayLayout
				.findViewById(R.id.overlay_build_target_help);
		newTargetButton = overlayLayout
				.findViewById(R.id.new_target_button);
		closeButton = overlayLayout.findViewById(R.id.close_button);
		cameraButton = overlayLayout
				.findViewById(R.id.camera_button);

		loadingLayout = overlayLayout
				.findViewById(R.id.loading_layout);

		// Restores the instructions state after a rebuild caused by a configuration change.
		if (isInstructionsShown) {
			instructionsView.setVisibility(View.VISIBLE);
			zoomControls.setVisibility(View.INVISIBLE);
			newTargetButton.setEnabled(false);
		}

		if (targetMode == TARGET_AR) {
			showTargetUi();
		} else {
			showBuildUi();
		}

		overlayLayout.bringToFront();

	}

	public void setupTabs() {

		tabHost = (TabHost) overlayLayout.findViewById(R.id.tabhost);

		// setup() must be called before tabs are added to a TabHost found by id.
		tabHost.setup();

		tabSpec = tabHost.newTabSpec("tab1");
		tabSpec.setContent(new LevelTabContentFactory(this));

		tabSpec.setIndicator("Level");
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tab2");
		tabSpec.setContent(new CompactLevelTabContentFactory(this));
		tabSpec.setIndicator("Compact Level");
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tab3");
		tabSpec.setContent(new InclinometerTabContentFactory(this));
		tabSpec.setIndicator("Inclinometer");
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tab4");
		tabSpec.setContent(new AngleFinderTabContentFactory(this));
		tabSpec.setIndicator("AngleFinder");
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tab5");
		tabSpec.setContent(new TableLevelTabContentFactory(this));
		tabSpec.setIndicator("Table Level");
		tabHost.addTab(tabSpec);

		tabHost.getTabWidget().setBackgroundResource(R.color.overlay_bottom_bar_background);

		// Every tab title is drawn green on a single line.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			if (i == 0) {
				TextView childView = (TextView) tabHost.getTabWidget()
						.getChildAt(i).findViewById(android.R.id.title);
				childView.setTextColor(Color.GREEN);
				childView.setSingleLine(true);
			} else {
				TextView childView = (TextView) tabHost.getTabWidget()
						.getChildAt(i).findViewById(android.R.id.title);
				childView.setTextColor(Color.GREEN);
				childView.setSingleLine(true);
			}
		}

	}

	/**
	 * Returns false instead of throwing. A native method from a library that failed to load throws
	 * UnsatisfiedLinkError when it is called.
	 */
	public static boolean loadNativeLibrary(String name) {
		boolean result = false;
		try {
			System.loadLibrary(name);
			DebugLog.info("Native library lib" + name + ".so loaded");
			result = true;
		} catch (UnsatisfiedLinkError ex) {
			DebugLog.error("The library lib"
				+ name
				+ ".so could not be loaded");
		} catch (SecurityException ex) {
			DebugLog.error("The library lib" + name
					+ ".so was not allowed to be loaded");
		}

		return result;
	}

	public void instructionsOnOkClick(View view) {
		// Saving false makes the onNewTargetButtonClick call below skip the instructions and go
		// straight to startTargets.
		savePreference(false);
		instructionsView.setVisibility(View.GONE);
		newTargetButton.setEnabled(true);
		isInstructionsShown = false;
		onNewTargetButtonClick(null);
	}

	public void instructionsOnCancelClick(View view) {
		// Leaves show_preferences true, so the next new-target click shows the instructions again.
		instructionsView.setVisibility(View.GONE);
		isInstructionsShown = false;
		newTargetButton.setEnabled(true);
	}

	public void onExitClick(View view) {
		confirmExit();
	}

	public void onCameraClick(View view) {
        // tabIndex 1 to 5 maps to AnalyticsMode indexes 0 to 4. The event is recorded even when no
        // targets are running.
        analytics.trackModeAction(air.Level.analytics.AnalyticsMode.values()[tabIndex - 1], air.Level.analytics.AnalyticsAction.DISPLAY_LEVEL);

		if (isUserDefinedTargetsRunning()) {
			handler.sendEmptyMessage(1);
			startBuild();
		}
	}

	public void onCloseClick(View view) {
		stopTargets();
	}

	public void onNewTargetButtonClick(View view) {
		// While show_preferences is true, the instructions appear instead and the button stays
		// disabled until they are confirmed or cancelled.
		if (shouldShowPreferences()) {
			zoomControls.setVisibility(View.INVISIBLE);
			instructionsView.setVisibility(View.VISIBLE);
			newTargetButton.setEnabled(false);
			isInstructionsShown = true;
		} else {
			startTargets();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// Rotates the raw x and y readings into screen axes. At rotation 0, g = (v0, -v1); at
		// rotation 1 (π/2), g = (-v1, -v0).
		double angle = Math.PI / 2 * getScreenRotation();
		double[] g = new double[3];
		g[0] = event.values[0] * Math.cos(angle) - event.values[1] * Math.sin(angle);
		g[1] = -event.values[0] * Math.sin(angle) - event.values[1] * Math.cos(angle);
		g[2] = event.values[2];

		// Clamps each axis to ±9.81 so that dividing by 9.81 stays within -1 to 1.
		for (int i = 0; i < 3; i++)
			if (g[i] < -9.81) {
				g[i] = -9.81;
			}
		for (int i = 0; i < 3; i++)
			if (g[i] > 9.81) {
				g[i] = 9.81;
			}

		g[0] = g[0] / 9.81;
		g[1] = g[1] / 9.81;
		g[2] = g[2] / 9.81;

		// Exponential smoothing with weight 0.25: from tiltX = 1 with readings of 0, tiltX becomes
		// 0.75 and then 0.5625.
		tiltX = (1 - 0.25) * tiltX + 0.25 * g[0];
		tiltY = (1 - 0.25) * tiltY + 0.25 * g[1];
		tiltZ = (1 - 0.25) * tiltZ + 0.25 * g[2];

	}

	/**
	 * Keeps the activity so onPostExecute, which runs on the UI thread, can continue the state
	 * chain.
	 */
	static class InitQCARTask extends AsyncTask<Void, Integer, Boolean> {
		private final UserDefinedTargets activity;

		InitQCARTask(UserDefinedTargets activity) {
			this.activity = activity;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return QCAR.init(activity);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On failure the state stays at INIT_QCAR and start-up goes no further.
			if (result)
				activity.setAppState(APPSTATE_INIT_TRACKER);
			else
				DebugLog.error("Initializing QCAR SDK failed");
		}
	}

	static class LoadDataSetTask extends AsyncTask<Void, Integer, Boolean> {
		private final UserDefinedTargets activity;

		LoadDataSetTask(UserDefinedTargets activity) {
			this.activity = activity;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Holding syncLock keeps onDestroy's teardown from running during the load.
			synchronized (activity.syncLock) {
				return activity.loadTrackerData() > 0;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On failure the state stays at LOAD_TRACKER.
			if (result)
				activity.setAppState(APPSTATE_INITED);
			else
				DebugLog.error("Loading tracking data set failed");
		}
	}
}
