/*
 * Checks that each of six tool views redraws its bitmap when the tilt changes. Each view is
 * started, sent two accelerometer readings and stopped, and its bitmap after the first reading
 * must differ from its bitmap after the second.
 */
package air.Level.views;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import air.Level.LevelerActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolViewTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void addAccelerometer() {
		// latency is static, so this value is in place for every view the test builds.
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
			// The readings (0, 6, 7) and (3, 5, 7) differ on both x and y.
			send(0, 6, 7);
			// A copy is kept because the view may draw into the same bitmap again, and a bitmap
			// compared with itself is always sameAs.
			Bitmap first = view.bitmap.copy(Bitmap.Config.ARGB_8888, false);
			send(3, 5, 7);
			assertFalse(first.sameAs(view.bitmap));
			// Stopped before the next view starts, since every event goes to all listeners still
			// registered.
			view.stop();
		}
	}
}
