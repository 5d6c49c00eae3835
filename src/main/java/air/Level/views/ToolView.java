/*
 * start() registers for the first accelerometer the manager lists, and from then on each event
 * updates tiltX/Y/Z. Before each render the tool's public settings are copied into the overlay,
 * and the subclass's render() produces the bitmap that onDraw scales to fit the view. The
 * overlay's level flag, read before and after render(), detects the moment the tool becomes level.
 * stop() unregisters the listener and releases the tone generator, which start() does not
 * recreate.
 */
package air.Level.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import air.Level.LevelerActivity;
import air.Level.overlay.ToolOverlay;

/**
 * A tool on screen: takes the accelerometer, turns and smooths it as LevelerActivity.onSensorChanged does,
 * draws it through the tool's overlay and beeps (option1) or vibrates (option2) when it becomes level.
 * option3 holds the reading.
 */
public abstract class ToolView<T extends ToolOverlay> extends View implements SensorEventListener {

	/**
	 * Fixed size of every overlay bitmap, which onDraw scales uniformly. For a 1024x300 view, k =
	 * min(2, 1.17) = 1.17, giving a 600 px wide image with a 212 px margin on each side.
	 */
	static final int W = 512, H = 256;
	/**
	 * The tolerance is whole plus decimal tenths, so the defaults give 0 + 3/10 = 0.3.
	 */
	public int whole = 0, decimal = 3, progress = 1, target = 0;
	public boolean option1, option2, option3;
	final T overlay;
	/**
	 * Smoothed tilt as fractions of g; each value stays within [-1, 1].
	 */
	double tiltX, tiltY, tiltZ;
	Bitmap bitmap;
	private final SensorManager sensorManager;
	private ToneGenerator tone;

	ToolView(Context context, T overlay) {
		super(context);
		this.overlay = overlay;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * The unit preference is re-read here, so a change made while the tool was stopped shows on
	 * its next render.
	 */
	public void start() {
		overlay.isDegree = getContext().getSharedPreferences("appsettings", 0).getBoolean("isDegree", true);
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if(!sensors.isEmpty()) {
			sensorManager.registerListener(this, sensors.get(0), SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
		if(tone != null) {
			tone.release();
			tone = null;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(option3) {
			return;
		}
		// getRotation gives 0 to 3 quarter turns, so r is the display rotation in radians.
		double r = Math.PI / 2 * ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		// Rotates the sensor's x and y into screen axes and negates y. At rotation 0 an upright
		// device (0, 9.81, 0) gives (0, -9.81, 0).
		double[] g = {event.values[0] * Math.cos(r) - event.values[1] * Math.sin(r), -event.values[0] * Math.sin(r) - event.values[1] * Math.cos(r), event.values[2]};
		for(int i = 0; i < 3; i++) {
			// Each axis is clamped to one g before dividing, so every value lands in [-1, 1].
			g[i] = Math.max(-9.81, Math.min(9.81, g[i])) / 9.81;
		}
		float latency = LevelerActivity.latency;
		// Exponential smoothing. Latency 1 takes the raw value, and latency 0 freezes the tilt.
		// With latency 0.5, going from 0 to 1 gives 0.5, then 0.75.
		tiltX = g[0] * latency + tiltX * (1 - latency);
		tiltY = g[1] * latency + tiltY * (1 - latency);
		tiltZ = g[2] * latency + tiltZ * (1 - latency);
		// Settings are pushed before every render, so dialog changes apply from the next event.
		overlay.tolerance = whole + decimal / 10.0;
		overlay.progress = progress;
		overlay.target = target;
		// Read before render(), because the overlay records the new level state while drawing.
		// This way only the change into level sounds, not every level reading.
		boolean wasLevel = overlay.level;
		bitmap = render();
		if(overlay.level && !wasLevel) {
			if(option1) {
				// The generator is created on first use and kept until stop() releases it.
				if(tone == null) {
					tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
				}
				tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
			}
			if(option2) {
				((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(150);
			}
		}
		// Schedules onDraw so the new bitmap reaches the screen.
		invalidate();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** The tilt turned by angle b in the screen's plane: U.updateFrame's camOffsetC and camOffsetD. */
	double turnedX(double b) {
		// A standard 2-D rotation of (tiltX, tiltY) by b radians; for example, b = pi/2 maps (1,
		// 0) to (0, 1).
		return tiltX * Math.cos(b) - tiltY * Math.sin(b);
	}

	double turnedY(double b) {
		return tiltX * Math.sin(b) + tiltY * Math.cos(b);
	}

	/** Draws the current tilt through the overlay. */
	abstract Bitmap render();

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until the first sensor event has produced a bitmap.
		if(bitmap != null) {
			float k = Math.min((float) getWidth() / W, (float) getHeight() / H);
			// save and restore keep the translate and scale from affecting later drawing on this
			// canvas.
			canvas.save();
			canvas.translate((getWidth() - k * W) / 2, (getHeight() - k * H) / 2);
			canvas.scale(k, k);
			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.restore();
		}
	}
}
