package air.Level;

import static android.app.AlertDialog.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LevelerActivityTest {

	Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	SensorManager sm;
	ActivityController<LevelerActivity> c;
	LevelerActivity a;

	@Before
	public void setUp() {
		LevelerActivity.latency = 1;
		sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(sensor);
	}

	void launch() {
		c = Robolectric.buildActivity(LevelerActivity.class).setup();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		a = c.get();
	}

	void tilt(double x, double y, double z) {
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {(float) x, (float) y, (float) (z * 9.81)}).build());
		ShadowLooper.idleMainLooper();
	}

	AlertDialog dlg() {
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	String title() {
		return shadowOf(dlg()).getTitle().toString();
	}

	void press(int which) {
		dlg().getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	void pick(int id, int v) {
		NumberPicker p = dlg().findViewById(id);
		shadowOf(p).getOnValueChangeListener().onValueChange(p, p.getValue(), v);
	}

	void swipe(float dx) {
		View root = a.getWindow().getDecorView();
		float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
		for(int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? x : x + dx, y, 0));
		}
		ShadowLooper.idleMainLooper();
	}

	void tab(int i) {
		a.tabHost.getTabWidget().getChildTabViewAt(i).performClick();
	}

	boolean runs(SensorEventListener l) {
		return shadowOf(sm).hasListener(l);
	}

	SharedPreferences prefs() {
		return a.getSharedPreferences("appsettings", 0);
	}

	@Test
	public void firstLaunchWritesDefaultsAndTipsOnce_laterLaunchLoadsWhatStopKept() {
		launch();
		assertTrue(prefs().getBoolean("initial", false));
		assertEquals(Math.PI / 2, prefs().getFloat("offsetzx", 0), 1e-6);
		assertEquals(Math.PI / 2, a.offsetZX, 1e-6);
		assertEquals(Math.PI / 2, a.degreesY, 1e-6);
		assertEquals("First Time Tips", title());
		a.showLevelSettings();
		pick(R.id.np2, 5);
		c.pause().stop().destroy();
		int shown = ShadowDialog.getShownDialogs().size();
		launch();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertEquals(5, a.levelView.whole);
	}

	@Test
	public void toolSettingsOpenFromTabContentOrRightMenu_andOnlyCurrentToolRuns() {
		launch();
		assertTrue(runs(a.levelView));
		a.tabHost.getTabWidget().getChildAt(2).performLongClick();
		assertEquals("Inclinometer Settings", title());
		a.findViewById(R.id.tab1).performLongClick();
		assertEquals("Level Settings", title());
		tab(4);
		assertFalse(runs(a.levelView));
		assertTrue(runs(a.tableLevelView));
		swipe(-100);
		assertEquals("Table Level Settings", title());
		assertFalse(a.slidingMenu.isSecondaryMenuShowing());
		tab(1);
		assertEquals(2, a.currentTab);
		c.pause();
		assertFalse(runs(a.compactLevelView));
		c.resume();
		assertTrue(runs(a.compactLevelView));
		tab(5);
		assertFalse(runs(a.compactLevelView));
	}

	@Test
	public void dialogControlsChangeToolAtOnce_orWhenItIsMade() {
		launch();
		a.showLevelSettings();
		pick(R.id.np1, 7);
		((SeekBar) dlg().findViewById(R.id.seekBar)).setProgress(3);
		dlg().findViewById(R.id.checkBox2).performClick();
		assertEquals(7, a.levelView.decimal);
		assertEquals(4, a.levelView.progress);
		assertEquals("4 X", ((TextView) dlg().findViewById(R.id.seekvalue)).getText().toString());
		assertTrue(a.levelView.option2);
		press(BUTTON_POSITIVE);
		assertFalse(dlg().isShowing());
		a.tabHost.getTabWidget().getChildAt(1).performLongClick();
		pick(R.id.cnp2, 2);
		dlg().findViewById(R.id.ccheckBox3).performClick();
		tab(1);
		assertEquals(2, a.compactLevelView.whole);
		assertTrue(a.compactLevelView.option3);
		tab(2);
		a.showInclinometerSettings();
		pick(R.id.targetpicker, 45);
		dlg().findViewById(R.id.checkBox1).performClick();
		assertEquals(45, a.inclinometerView.primaryView.target);
		assertTrue(a.inclinometerView.primaryView.option1);
	}

	@Test
	public void calibrateUsesToolType_refusesWrongHold_persists_resets() {
		launch();
		tilt(3, 9, 0);
		a.showLevelSettings();
		press(BUTTON_NEUTRAL);
		assertEquals("Calibrated", ShadowToast.getTextOfLatestToast());
		assertEquals(-Math.atan2(-9, 3), a.offsetX, 1e-6);
		assertEquals(a.offsetX, prefs().getFloat("offsetx", 0), 1e-6);
		a.showTableSettings();
		press(BUTTON_NEUTRAL);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Device too tall"));
		tilt(1, 2, 0.9);
		a.showInclinometerSettings();
		press(BUTTON_NEUTRAL);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Device too horizontal"));
		a.showCompactSettings();
		press(BUTTON_NEUTRAL);
		assertEquals(Math.atan(0.9 * 9.81 / 1), a.degreesX, 1e-5);
		assertEquals(a.degreesX, prefs().getFloat("degx", 0), 1e-6);
		a.tiltZ = 0.6;
		a.calibrate(1);
		a.calibrate(2);
		assertEquals(Math.atan(0.9 * 9.81 / 1), a.degreesX, 1e-5);
		assertEquals(-Math.atan2(-9, 3), a.offsetX, 1e-6);
		a.showCompactSettings();
		press(BUTTON_NEGATIVE);
		a.showLevelSettings();
		press(BUTTON_NEGATIVE);
		assertEquals("Calibration Reset", ShadowToast.getTextOfLatestToast());
		assertEquals(Math.PI / 2, a.offsetX, 0);
		assertEquals(0, a.offsetY, 0);
		assertEquals(Math.PI / 2, a.degreesY, 0);
		assertEquals(Math.PI / 2, prefs().getFloat("offsetzy", 0), 1e-6);
	}

	@Test
	public void settingsTabSetsVolumeLatencyUnits_andShowsLiveTilt() {
		launch();
		AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		TextView shown = a.settingsView.findViewById(R.id.textView4);
		assertEquals((int) (am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100.0 / max) + "%", shown.getText().toString());
		((SeekBar) a.settingsView.findViewById(R.id.seekBar1)).setProgress(60);
		assertEquals(60 * max / 100, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("60%", shown.getText().toString());
		SeekBar latency = a.settingsView.findViewById(R.id.seekBar2);
		assertEquals(0, latency.getProgress());
		latency.setProgress(99);
		assertEquals(0, LevelerActivity.latency, 0);
		latency.setProgress(0);
		assertEquals(1, LevelerActivity.latency, 0);
		a.settingsView.findViewById(R.id.radio1).performClick();
		assertFalse(prefs().getBoolean("isDegree", true));
		tilt(0, -1.962, 1);
		assertEquals(0.2, Double.parseDouble(((TextView) a.settingsView.findViewById(R.id.textView10)).getText().toString()), 1e-6);
	}

	@Test
	public void autoSwitchMovesBetweenLevelAndCompactAtThresholds() {
		launch();
		a.showLevelSettings();
		dlg().findViewById(R.id.checkBox4).performClick();
		double[] z = {0.79, 0.81, 0.31, 0.29};
		int[] expected = {0, 1, 1, 0};
		for(int i = 0; i < z.length; i++) {
			tilt(0, 0, z[i]);
			assertEquals(expected[i], a.tabHost.getCurrentTab());
		}
		assertTrue(runs(a.levelView));
		a.showCompactSettings();
		dlg().findViewById(R.id.checkBox1).performClick();
		tilt(0, 0, 1);
		assertEquals(0, a.tabHost.getCurrentTab());
	}

	@Test
	public void virtualLevelingAsksPrivacyOnceThenStartsCurrentTool() {
		launch();
		tab(2);
		swipe(100);
		assertTrue(a.slidingMenu.isMenuShowing());
		swipe(-100);
		assertFalse(a.slidingMenu.isMenuShowing());
		a.slidingMenu.showMenu();
		assertEquals(3, a.pendingTab);
		a.findViewById(R.id.yes).performClick();
		assertEquals("Qualcomm End User License Agreement", title());
		press(BUTTON_NEGATIVE);
		a.findViewById(R.id.no).performClick();
		assertFalse(a.slidingMenu.isMenuShowing());
		a.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		press(BUTTON_NEGATIVE);
		assertNull(shadowOf(a).getNextStartedActivity());
		a.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		press(BUTTON_POSITIVE);
		press(BUTTON_POSITIVE);
		assertTrue(prefs().getBoolean("EULA", false));
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals("com.qualcomm.QCARSamples.UserDefinedTargets.UserDefinedTargets", started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra("tab", 0));
		a.findViewById(R.id.yes).performClick();
		assertNotNull(shadowOf(a).getNextStartedActivity());
	}
}
