/*
 * Runs the app once under Robolectric and saves what it shows as a PNG under target, using the
 * words of the start property. It adds a shadow accelerometer and makes AsyncTask work run on the
 * calling thread. In the virtual case it drives UserDefinedTargets' renderer by hand for 30 frames
 * and copies its frameBytes into a 512x256 bitmap. Otherwise it opens LevelerActivity, may switch
 * tab, sends one reading and draws the window's decor view into a bitmap.
 */
package air.Level;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qualcomm.QCARSamples.UserDefinedTargets.UserDefinedTargets;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: plays the host's part for the app in Robolectric (see README). Arguments come in the system
 * property "start": [virtual] [tab 1-5] [x,y,z accelerometer reading in m/s2].
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		boolean virtual = false;
		int tab = 0;
		// With no reading argument the device lies flat, with all of gravity (9.81 m/s2) on z.
		float[] reading = {0, 0, 9.81f};
		// After trim, an unset or empty property splits into one empty string, which no branch
		// takes, so the defaults stand; "virtual 3 0,4.9,8.5" gives the virtual run, tab 3 and
		// that reading.
		for (String arg : System.getProperty("start", "").trim().split("\\s+")) {
			if (arg.equals("virtual")) {
				virtual = true;
			} else if (arg.contains(",")) {
				String[] v = arg.split(",");
				for (int i = 0; i < 3; i++) {
					// Only the first three comma parts are read; fewer throw
					// ArrayIndexOutOfBoundsException and a non-number throws
					// NumberFormatException, failing the run.
					reading[i] = Float.parseFloat(v[i]);
				}
			} else if (!arg.isEmpty()) {
				tab = Integer.parseInt(arg);
			}
		}
		// Sets an 800x480 landscape screen before any activity is built, the same size passed to
		// onSurfaceChanged below.
		RuntimeEnvironment.setQualifiers("w800dp-h480dp-land");
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The shadow SensorManager lists no accelerometer until one is added, so this must come
		// before the activities are built.
		shadowOf(sm).addSensor(accelerometer);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		String png;
		Bitmap bitmap;
		if (virtual) {
			// Tab 0 means no tab was given, so the AR activity is sent tab 1.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDefinedTargets.class).putExtra("tab", tab == 0 ? 1 : tab);
			UserDefinedTargets activity = Robolectric.buildActivity(UserDefinedTargets.class, intent).setup().get();
			ShadowLooper.idleMainLooper();
			// No GL surface runs under Robolectric, so the private renderer is fetched by
			// reflection and its callbacks are called in a GLSurfaceView's order: created,
			// changed, then frames.
			GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(activity, "renderer");
			renderer.onSurfaceCreated(null, null);
			renderer.onSurfaceChanged(null, 800, 480);
			for (int i = 0; i < 30; i++) {
				send(sm, accelerometer, reading);
				renderer.onDrawFrame(null);
			}
			bitmap = Bitmap.createBitmap(512, 256, Bitmap.Config.ARGB_8888);
			// The bytes are copied as raw ARGB_8888 pixels, so frameBytes needs at least 512*256*4
			// = 524288 bytes, or copyPixelsFromBuffer throws.
			bitmap.copyPixelsFromBuffer(ByteBuffer.wrap((byte[]) ReflectionHelpers.getField(activity, "frameBytes")));
			png = "target/start-virtual-" + activity.tabIndex + ".png";
		} else {
			LevelerActivity activity = Robolectric.buildActivity(LevelerActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
			// Runs 200 ms of main-looper time, so delayed work posted during startup is done
			// before the tab switch.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			if (tab > 0) {
				// Arguments count tabs from 1 and TabHost from 0, so tab 3 selects index 2.
				activity.tabHost.setCurrentTab(tab - 1);
			}
			send(sm, accelerometer, reading);
			// Runs whatever the sensor event posted to the main looper before the X, Y and Z text
			// views are read.
			ShadowLooper.idleMainLooper();
			System.out.println("X " + ((TextView) activity.settingsView.findViewById(R.id.textView9)).getText()
					+ " Y " + ((TextView) activity.settingsView.findViewById(R.id.textView10)).getText()
					+ " Z " + ((TextView) activity.settingsView.findViewById(R.id.textView11)).getText());
			View window = activity.getWindow().getDecorView();
			bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			png = "target/start-tab" + activity.currentTab + ".png";
		}
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + png);
	}

	private static void send(SensorManager sm, Sensor accelerometer, float[] reading) {
		// Each event gets its own copy of the values, so nothing a listener does to them reaches
		// reading, which the virtual run sends 30 times.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(reading.clone()).setTimestamp(System.nanoTime()).build());
	}
}
