/*
 * Drives UserDefinedTargets under Robolectric with a shadow accelerometer and AsyncTask work run
 * on the calling thread. Each test starts with intent extra tab 2, which opens tab index 1, and
 * the main looper idled. The tests cover the state after startup, frames changing with tilt and
 * tab, zoom bounds, the instructions and their checkbox, the loading layout, the menu's flash,
 * focus and exit items, and taps while running or paused. Frames come from calling the renderer's
 * onDrawFrame directly, and private fields are read through ReflectionHelpers.
 */
package com.qualcomm.QCARSamples.UserDefinedTargets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import air.Level.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UserDefinedTargetsTest {
	/**
	 * Kept so a test can take the activity through pause, stop and destroy.
	 */
	ActivityController<UserDefinedTargets> c;
	UserDefinedTargets u;
	View newTarget, camera, instructions;
	SensorManager sm;
	Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void start() {
		// Must be set before setup, so AsyncTask work started while the activity is created
		// finishes inline.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(accelerometer);
		c = Robolectric.buildActivity(UserDefinedTargets.class, new Intent().putExtra("tab", 2)).setup();
		u = c.get();
		// Runs what creation posted to the main looper before the views are looked up.
		idle();
		newTarget = u.findViewById(R.id.new_target_button);
		camera = u.findViewById(R.id.camera_button);
		instructions = u.findViewById(R.id.instructions);
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	byte[] draw() {
		((UserDefinedTargetsRenderer) ReflectionHelpers.getField(u, "renderer")).onDrawFrame(null);
		// Cloned so a later draw into the same array can't change the bytes returned here.
		return u.frameBytes.clone();
	}

	@Test
	public void startsCameraUnderTheOverlay() {
		assertEquals(7, (int) ReflectionHelpers.getField(u, "appState"));
		assertTrue(((View) ReflectionHelpers.getField(u, "cameraView")).isShown());
		assertTrue(newTarget.isShown());
		assertTrue(u.zoomControls.isShown());
		assertEquals(1, u.tabHost.getCurrentTab());
	}

	@Test
	public void drawsTheChosenToolFromTheTilt() {
		byte[] compact = draw();
		// 512*128*4+1 = 262145 is the second byte of the first pixel in row 128 of a 512-wide
		// frame with 4 bytes per pixel; it must not be zero.
		assertNotEquals(0, compact[512 * 128 * 4 + 1]);
		// The frame drawn after a (3, 0, 9) reading must differ from the one drawn before it.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {3, 0, 9}).build());
		assertFalse(Arrays.equals(compact, draw()));
		// Tab index 2 gives tabIndex 3, the same one-step shift as extra tab 2 opening index 1.
		u.tabHost.setCurrentTab(2);
		assertEquals(3, u.tabIndex);
		byte[] inclinometer = draw();
		// Once this tab is drawn, only the inclinometer overlay exists.
		assertNotNull(u.inclinometerOverlay);
		assertNull(u.compactLevelOverlay);
		assertFalse(Arrays.equals(compact, inclinometer));
		// Once destroyed, the activity must no longer be a sensor listener.
		c.pause().stop().destroy();
		assertFalse(shadowOf(sm).hasListener(u));
	}

	@Test
	public void zoomStepsWithinRange() {
		// The zoom buttons are framework views, so their ids are looked up by name in the android
		// package.
		View in = u.zoomControls.findViewById(u.getResources().getIdentifier("zoomIn", "id", "android"));
		View out = u.zoomControls.findViewById(u.getResources().getIdentifier("zoomOut", "id", "android"));
		// renderSizeMode moves one step per click within 0 to 2: three clicks in from 0 stop at 2,
		// and three clicks out from 2 stop at 0.
		in.performClick();
		assertEquals(1, u.renderSizeMode);
		in.performClick();
		in.performClick();
		assertEquals(2, u.renderSizeMode);
		for (int i = 0; i < 3; i++)
			out.performClick();
		assertEquals(0, u.renderSizeMode);
	}

	@Test
	public void instructionsShowOnceThenBuildMode() {
		// The first new-target tap shows the instructions, and OK moves to build mode with the
		// camera button shown; after close, a second tap goes straight to build mode.
		newTarget.performClick();
		assertTrue(instructions.isShown());
		u.instructionsOnOkClick(null);
		assertFalse(instructions.isShown());
		assertTrue(camera.isShown());
		u.findViewById(R.id.close_button).performClick();
		assertFalse(camera.isShown());
		newTarget.performClick();
		assertFalse(instructions.isShown());
		assertTrue(camera.isShown());
	}

	@Test
	public void cancelClosesAndCheckboxStopsInstructions() {
		newTarget.performClick();
		((CheckBox) u.findViewById(R.id.checkBox1)).setChecked(true);
		u.instructionsOnCancelClick(null);
		assertFalse(instructions.isShown());
		assertFalse(camera.isShown());
		newTarget.performClick();
		assertFalse(instructions.isShown());
		assertTrue(camera.isShown());
	}

	@Test
	public void buildShowsLoadingUntilMessage0() {
		newTarget.performClick();
		u.instructionsOnOkClick(null);
		camera.performClick();
		// Runs one main-looper task at a time until no message 1 is pending, so the later work is
		// still queued and the loading layout is still visible; the full idle then runs that work
		// and hides it.
		while (u.handler.hasMessages(1))
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(View.VISIBLE, u.loadingLayout.getVisibility());
		idle();
		assertEquals(View.GONE, u.loadingLayout.getVisibility());
	}

	AlertDialog menu(int item) {
		u.onKeyUp(KeyEvent.KEYCODE_MENU, null);
		// getLatestDialog is the menu this call just opened, so each call clicks an item in a
		// fresh menu.
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(menu).clickOnItem(item);
		return menu;
	}

	@Test
	public void menuTogglesFlashAndFocusAndSwitchesBack() {
		menu(0);
		assertTrue(u.isFlashOn);
		// The reopened menu's first item now offers flash off, and clicking it turns flash off
		// again.
		assertEquals(u.getString(R.string.menu_flash_off), shadowOf(menu(0)).getItems()[0]);
		assertFalse(u.isFlashOn);
		assertTrue(u.isAutofocusOn);
		menu(1);
		assertFalse(u.isAutofocusOn);
		// Item 2 asks "Switch back?"; its positive button finishes the activity once the looper
		// runs.
		menu(2);
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Switch back?", shadowOf(exit).getTitle());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(u.isFinishing());
	}

	boolean tap() {
		// A down at 0 ms and an up at 50 ms on the same point (5, 5) make one short tap; the
		// result of handling the up is returned.
		u.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		return u.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void tapFocusesOnlyWhileTheCameraRuns() {
		assertTrue(tap());
		// After pause the same tap must no longer be handled.
		c.pause();
		assertFalse(tap());
	}
}
