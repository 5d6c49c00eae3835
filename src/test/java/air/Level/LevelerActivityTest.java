/*
 * Robolectric tests that drive LevelerActivity with synthetic accelerometer events and judge the
 * result from rendered pixels. setUp installs a shadow accelerometer and sets latency to 1. launch
 * builds the activity, and tilt, turn and lay fake the device's pose. Views are checked by drawing
 * them to a bitmap and searching for the exact level green or the amber colour. Dialogs are driven
 * through the latest shown AlertDialog after the main looper idles.
 */
package air.Level;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_NEUTRAL;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Vibrator;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LevelerActivityTest {

	/**
	 * Added to the sensor manager before each launch, so ToolView.start finds it and registers for
	 * it.
	 */
	Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	SensorManager sm;
	ActivityController<LevelerActivity> c;
	LevelerActivity a;

	@Before
	public void setUp() {
		// With latency 1 each event replaces the smoothed tilt outright, so one event fully sets
		// the pose.
		LevelerActivity.latency = 1;
		sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(sensor);
	}

	void launch() {
		c = Robolectric.buildActivity(LevelerActivity.class).setup();
		// Advances the main looper 200 ms so work posted during startup has run before any checks.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		a = c.get();
	}

	void tilt(double x, double y, double z) {
		// x and y are raw m/s^2, but z is given in g and scaled here, so tilt(0, 0, 1) lays the
		// device flat.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {(float) x, (float) y, (float) (z * 9.81)}).build());
		ShadowLooper.idleMainLooper();
	}

	/** Holds the device upright, turned by the given degrees in the screen's plane. */
	void turn(double degrees) {
		// At rotation 0, ToolView maps (x, y) to (x, -y) / 9.81, so turn(0) gives tilt (0, -1) and
		// turn(45) gives (-0.707, -0.707).
		tilt(-9.81 * Math.sin(Math.toRadians(degrees)), 9.81 * Math.cos(Math.toRadians(degrees)), 0);
	}

	/** Lays the device down, raised by the given degrees along its x axis. */
	void lay(double degrees) {
		// x carries the sine and z the cosine of the angle, so lay(0) is flat and lay(90) stands
		// the device on its edge.
		tilt(9.81 * Math.sin(Math.toRadians(degrees)), 0, Math.cos(Math.toRadians(degrees)));
	}

	/** What a view shows on screen. */
	int[] shown(View v) {
		// Draws the whole view, including ToolView.onDraw's scaled and centred bitmap, into a new
		// bitmap of the view's size.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		int[] pixels = new int[v.getWidth() * v.getHeight()];
		b.getPixels(pixels, 0, v.getWidth(), 0, 0, v.getWidth(), v.getHeight());
		return pixels;
	}

	int[] shown() {
		return shown(a.tabHost.getCurrentView());
	}

	/** A tool shows level by drawing in green. */
	boolean showsLevel(View v) {
		for(int pixel : shown(v)) {
			// Compared exactly against the colour ToolOverlay.begin gives the fill and text when
			// level.
			if(pixel == Color.GREEN) {
				return true;
			}
		}
		return false;
	}

	boolean showsLevel() {
		return showsLevel(a.tabHost.getCurrentView());
	}

	/** How far the level's bubble (the green or amber drawing above the readout) sits from the middle. */
	double bubble() {
		View v = a.tabHost.getCurrentView();
		int[] pixels = shown(v);
		double sum = 0;
		int n = 0;
		// Scans only the first half of the array, the top half of the view, which keeps out the
		// readout near the bottom; sum / n is the mean column of coloured pixels.
		for(int i = 0; i < pixels.length / 2; i++) {
			if(pixels[i] == Color.GREEN || pixels[i] == Color.rgb(255, 160, 0)) {
				sum += i % v.getWidth();
				n++;
			}
		}
		// If no coloured pixel is found, n is 0 and the result is NaN.
		return Math.abs(sum / n - v.getWidth() / 2.0);
	}

	AlertDialog dlg() {
		// Idles first so a dialog posted by the last action exists before it is fetched.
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
		// Calls the value-change listener directly, because NumberPicker.setValue does not notify
		// it.
		shadowOf(p).getOnValueChangeListener().onValueChange(p, p.getValue(), v);
	}

	void swipe(float dx) {
		View root = a.getWindow().getDecorView();
		float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
		for(int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			// DOWN at the centre, then MOVE and UP shifted by dx, all at event time 0.
			root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? x : x + dx, y, 0));
		}
		ShadowLooper.idleMainLooper();
	}

	void tab(int i) {
		// Clicking the tab indicator selects that tab and fires TabHost's change listener, as a
		// tap would.
		a.tabHost.getTabWidget().getChildTabViewAt(i).performClick();
	}

	boolean runs(SensorEventListener l) {
		// True while the listener is registered with the shadow sensor manager, that is, while the
		// tool is started.
		return shadowOf(sm).hasListener(l);
	}

	SharedPreferences prefs() {
		// The same file and mode from which ToolOverlay and ToolView read isDegree.
		return a.getSharedPreferences("appsettings", 0);
	}

	@Test
	public void firstLaunchWritesDefaultsAndTipsOnce_laterLaunchLoadsWhatStopAndCalibrateKept() {
		launch();
		assertTrue(prefs().getBoolean("initial", false));
		assertEquals("First Time Tips", title());
		tab(1);
		// On tab 1, a device lying flat reads level.
		tilt(0, 0, 1);
		assertTrue(showsLevel());
		tab(0);
		a.showLevelSettings();
		pick(R.id.np2, 5);
		turn(-12);
		press(BUTTON_NEUTRAL);
		c.pause().stop().destroy();
		// After destroy, the activity is no longer registered for sensor events.
		assertFalse(runs(a));
		int dialogs = ShadowDialog.getShownDialogs().size();
		launch();
		// The dialog count is unchanged, so the tips are not shown on the second launch.
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		// -7 is 5 degrees from the calibrated -12, inside the tolerance picked as 5 plus the
		// default tenths.
		turn(-7);
		assertTrue(showsLevel());
	}

	@Test
	public void toolSettingsOpenFromTabContentOrRightMenu_andOnlyCurrentToolRuns() {
		launch();
		// The first tab's tool is registered right after launch.
		assertTrue(runs(a.levelView));
		// Long-pressing a tab indicator or the tab content opens that tool's settings.
		a.tabHost.getTabWidget().getChildAt(2).performLongClick();
		assertEquals("Inclinometer Settings", title());
		a.findViewById(R.id.tab1).performLongClick();
		assertEquals("Level Settings", title());
		tab(4);
		assertFalse(runs(a.levelView));
		assertTrue(runs(a.tableLevelView));
		// On tab 4 a left swipe opens the tool's settings instead of the secondary sliding menu.
		swipe(-100);
		assertEquals("Table Level Settings", title());
		assertFalse(a.slidingMenu.isSecondaryMenuShowing());
		tab(1);
		// Pausing stops the current tool and resuming restarts it; moving to the settings tab
		// stops it too.
		c.pause();
		assertFalse(runs(a.compactLevelView));
		c.resume();
		assertTrue(runs(a.compactLevelView));
		tab(5);
		assertFalse(runs(a.compactLevelView));
	}

	@Test
	public void dialogToleranceDecidesLevel_andSensitivityMovesTheBubbleFurther() {
		launch();
		a.showLevelSettings();
		// Picking 1 with the default 3 tenths gives 1.3. A reading of 1.34 rounds to 13 tenths,
		// which is level. A reading of 1.36 rounds to 14 tenths, which is not.
		pick(R.id.np2, 1);
		turn(-1.34);
		assertTrue(showsLevel());
		turn(1.36);
		assertFalse(showsLevel());
		turn(5);
		// At 5 degrees with progress 1 the bubble travels 5 * 512 / 64 = 40 px in bitmap terms.
		double one = bubble();
		((SeekBar) dlg().findViewById(R.id.seekBar)).setProgress(3);
		// The label 4 X stands for progress 4, so travel becomes 160 px. That is still under the
		// 168.8 px limit, hence four times the first offset.
		assertEquals("4 X", ((TextView) dlg().findViewById(R.id.seekvalue)).getText().toString());
		turn(5);
		// The 2 px tolerance absorbs rounding from scaling and pixel counting.
		assertEquals(4 * one, bubble(), 2);
	}

	@Test
	public void dialogOptionsBeepAndVibrateOnceOnBecomingLevel_andHoldTheReading() {
		launch();
		a.showLevelSettings();
		// With beep and vibrate on, going from 3 degrees to 0 becomes level once, and the repeated
		// turn(0) must not beep again.
		dlg().findViewById(R.id.checkBox1).performClick();
		dlg().findViewById(R.id.checkBox2).performClick();
		turn(3);
		turn(0);
		turn(0);
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		assertEquals(150, shadowOf(a.getSystemService(Vibrator.class)).getMilliseconds());
		// Option 3 holds the reading, so the 3-degree event is ignored and the level drawing
		// stays.
		dlg().findViewById(R.id.checkBox3).performClick();
		turn(3);
		assertTrue(showsLevel());
	}

	@Test
	public void pickedTargetShowsLevelAtTheTarget() {
		launch();
		tab(3);
		a.showAngleFinderSettings();
		// turn(0) is the first reading, so it sets the reference. turn(-30.5) then turns 30.5
		// degrees, which truncates to 30, the picked target.
		pick(R.id.targetpicker, 30);
		turn(0);
		turn(-30.5);
		assertTrue(showsLevel());
		tab(2);
		a.showInclinometerSettings();
		pick(R.id.targetpicker, 45);
		// Turned 45 degrees, the primary dial's angle is 45, whose magnitude matches the target.
		turn(45);
		assertTrue(showsLevel(a.inclinometerView.primaryView));
	}

	@Test
	public void calibrateMakesTheHeldTiltLevel_refusesWrongHold_resetUndoesIt() {
		launch();
		// This hold reads about 18.4 degrees, so it is not level before calibration.
		tilt(3, 9, 0);
		assertFalse(showsLevel());
		a.showTableSettings();
		// The table tool's calibrate button refuses an upright hold with a "Device too tall"
		// toast.
		press(BUTTON_NEUTRAL);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Device too tall"));
		a.showLevelSettings();
		press(BUTTON_NEUTRAL);
		// The level's calibrate accepts the same hold, so that tilt now reads level.
		assertEquals("Calibrated", ShadowToast.getTextOfLatestToast());
		tilt(3, 9, 0);
		assertTrue(showsLevel());
		a.tabHost.getTabWidget().getChildAt(1).performLongClick();
		pick(R.id.cnp2, 1);
		tab(1);
		// The compact level with tolerance 1.3, laid at 52 degrees, is not level before
		// calibration.
		lay(52);
		assertFalse(showsLevel());
		a.showInclinometerSettings();
		// The inclinometer's calibrate refuses this hold as too horizontal, while the compact
		// level's calibrate then accepts it.
		press(BUTTON_NEUTRAL);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Device too horizontal"));
		a.showCompactSettings();
		press(BUTTON_NEUTRAL);
		// one degree past the calibrated tilt reads one degree, within the picked 1.3
		lay(53);
		assertTrue(showsLevel());
		a.showCompactSettings();
		// The negative button resets the calibration, so 53 degrees reads off level again.
		press(BUTTON_NEGATIVE);
		assertEquals("Calibration Reset", ShadowToast.getTextOfLatestToast());
		lay(53);
		assertFalse(showsLevel());
		tab(0);
		a.showLevelSettings();
		// Resetting the level tab's calibration brings back the uncalibrated 18.4-degree reading.
		press(BUTTON_NEGATIVE);
		tilt(3, 9, 0);
		assertFalse(showsLevel());
	}

	@Test
	public void settingsTabSetsVolumeLatencyUnits_andShowsLiveTilt() {
		launch();
		turn(40);
		// A snapshot of the 40-degree drawing in the default degree unit, used later for
		// comparison.
		int[] degrees = shown();
		tab(5);
		AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		TextView volume = a.settingsView.findViewById(R.id.textView4);
		// The label shows the current music volume as an integer percent of the maximum.
		assertEquals((int) (am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100.0 / max) + "%", volume.getText().toString());
		((SeekBar) a.settingsView.findViewById(R.id.seekBar1)).setProgress(60);
		// Seek 60 sets the volume to 60 * max / 100 with integer division; for example, a maximum
		// of 15 gives 9.
		assertEquals(60 * max / 100, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("60%", volume.getText().toString());
		SeekBar latency = a.settingsView.findViewById(R.id.seekBar2);
		assertEquals(0, latency.getProgress());
		// The latency seek bar runs backwards: 99 maps to latency 0 and 0 maps to latency 1.
		latency.setProgress(99);
		// Latency must return to 1 before the next tilt, because latency 0 would freeze the
		// smoothed values.
		assertEquals(0, LevelerActivity.latency, 0);
		latency.setProgress(0);
		assertEquals(1, LevelerActivity.latency, 0);
		a.settingsView.findViewById(R.id.radio1).performClick();
		// -1.962 m/s^2 on y is 0.2 g after ToolView negates y, and the live readout must show 0.2.
		tilt(0, -1.962, 1);
		assertEquals(0.2, Double.parseDouble(((TextView) a.settingsView.findViewById(R.id.textView10)).getText().toString()), 1e-6);
		tab(0);
		turn(40);
		// Returning to tab 0 restarts the tool, and ToolView.start re-reads isDegree, so the text
		// changes. Switching back to radio0 restores identical pixels.
		assertFalse(Arrays.equals(degrees, shown()));
		tab(5);
		a.settingsView.findViewById(R.id.radio0).performClick();
		tab(0);
		turn(40);
		assertArrayEquals(degrees, shown());
	}

	@Test
	public void autoSwitchMovesBetweenLevelAndCompactAtThresholds() {
		launch();
		a.showLevelSettings();
		dlg().findViewById(R.id.checkBox4).performClick();
		// Above 0.8 the auto switch moves to the compact tab and below 0.3 it moves back. 0.79 and
		// 0.31 fall between the thresholds and keep the current tab.
		double[] z = {0.79, 0.81, 0.31, 0.29};
		int[] expected = {0, 1, 1, 0};
		for(int i = 0; i < z.length; i++) {
			tilt(0, 0, z[i]);
			assertEquals(expected[i], a.tabHost.getCurrentTab());
		}
		assertTrue(runs(a.levelView));
		a.showCompactSettings();
		// The compact dialog's first checkbox turns the auto switch off here, so a flat device
		// stays on tab 0.
		dlg().findViewById(R.id.checkBox1).performClick();
		tilt(0, 0, 1);
		assertEquals(0, a.tabHost.getCurrentTab());
	}

	@Test
	public void virtualLevelingAsksPrivacyOnceThenStartsCurrentTool() {
		launch();
		tab(2);
		// A right swipe opens the sliding menu and a left swipe closes it.
		swipe(100);
		assertTrue(a.slidingMenu.isMenuShowing());
		swipe(-100);
		assertFalse(a.slidingMenu.isMenuShowing());
		a.slidingMenu.showMenu();
		// The first "yes" asks for the licence agreement, and declining it starts nothing.
		a.findViewById(R.id.yes).performClick();
		assertEquals("Qualcomm End User License Agreement", title());
		press(BUTTON_NEGATIVE);
		a.findViewById(R.id.no).performClick();
		assertFalse(a.slidingMenu.isMenuShowing());
		// The menu key opens the same prompt. Negative starts nothing. Positive twice stores EULA
		// and starts the camera activity, where tab 2 becomes the extra 3.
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
		// Once EULA is stored, "yes" starts the activity with no further prompt.
		a.findViewById(R.id.yes).performClick();
		assertNotNull(shadowOf(a).getNextStartedActivity());
	}
}
