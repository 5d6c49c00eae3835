package air.Level.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToneGenerator;

import air.Level.LevelerActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolViewTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void addAccelerometer() {
		LevelerActivity.latency = 1;
		shadowOf(sensors).addSensor(sensor);
	}

	private void send(float x, float y, float z) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(1).setValues(new float[] {x, y, z}).build());
	}

	@Test
	public void eachToolDrawsTwoReadingsDifferently() {
		InclinometerView inclinometer = new InclinometerView(context);
		for(ToolView<?> view : new ToolView<?>[] {new LevelView(context), new CompactLevelView(context), new TableLevelView(context),
				inclinometer.primaryView, inclinometer.secondaryView, new AngleFinderView(context).primaryView}) {
			view.start();
			send(0, 6, 7);
			Bitmap first = view.bitmap.copy(Bitmap.Config.ARGB_8888, false);
			send(3, 5, 7);
			assertFalse(first.sameAs(view.bitmap));
			view.stop();
		}
	}

	@Test
	public void calibrationMovesTheZero() {
		LevelView level = new LevelView(context);
		CompactLevelView compact = new CompactLevelView(context);
		level.start();
		compact.start();
		send(2, 1, 9.5f);
		assertFalse(level.overlay.level || compact.overlay.level);
		// as LevelerActivity.calibrate(1) and calibrate(2) set them
		level.setOffsets(-Math.atan2(level.tiltY, level.tiltX), -Math.atan2(level.tiltX, -level.tiltY));
		double x = compact.tiltX, y = compact.tiltY, z = compact.tiltZ;
		compact.setOffsets(Math.atan(z / x), Math.atan(z / y), Math.atan(x / z) + Math.PI / 2, -Math.atan(y / z) + Math.PI / 2);
		send(2, 1, 9.5f);
		assertTrue(level.overlay.level && compact.overlay.level);
	}

	@Test
	public void becomingLevelBeepsAndVibratesOnceAndHoldKeepsTheReading() {
		LevelView view = new LevelView(context);
		view.option1 = view.option2 = true;
		view.start();
		send(0, 9.81f, 0);
		send(0, 9.81f, 0);
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		assertEquals(150, shadowOf(context.getSystemService(Vibrator.class)).getMilliseconds());
		send(2, 9.6f, 0);
		assertFalse(view.overlay.level);
		send(0, 9.81f, 0);
		assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
		view.option3 = true;
		Bitmap held = view.bitmap.copy(Bitmap.Config.ARGB_8888, false);
		send(2, 9.6f, 0);
		assertTrue(view.overlay.level && held.sameAs(view.bitmap));
	}
}
