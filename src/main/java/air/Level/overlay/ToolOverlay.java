package air.Level.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Locale;

/** One tool's drawing: every render reuses the same bitmap, paints and canvas. */
public abstract class ToolOverlay {

	public double tolerance = 0.3;
	/**
	 * ToolView copies its own values into these fields on every sensor event. Edits made here
	 * directly get overwritten.
	 */
	public int progress = 1, target = 0;
	public boolean isDegree, level;
	final int w, h;
	final Bitmap bitmap;
	final Canvas canvas;
	/**
	 * begin() changes these shared paints, so every colour depends on the last call to begin().
	 */
	final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG), fill = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);

	ToolOverlay(Context context, int width, int height) {
		w = width;
		h = height;
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		// The unit preference is read once here. ToolView.start() reads it again so later changes
		// take effect.
		isDegree = context.getSharedPreferences("appsettings", 0).getBoolean("isDegree", true);
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeWidth(3);
		line.setColor(Color.LTGRAY);
		text.setTextSize(h / 8f);
		text.setTextAlign(Paint.Align.CENTER);
	}

	static double degrees(double x, double y) {
		return Math.toDegrees(Math.atan2(x, y));
	}

	/** Bubble travel in pixels for an angle (w/64 px per degree times progress), kept within limit. */
	float travel(double angle, float limit) {
		// With w = 512 a bubble moves 8 px per degree at progress 1, or 32 px at progress 4.
		return (float) Math.max(-limit, Math.min(limit, angle * progress * w / 64));
	}

	/** Level when the angle, as shown to a tenth of a degree, is within tolerance of the target. */
	boolean isLevel(double angle) {
		// Both sides are compared in tenths, so tolerance 0.3 counts 0.34 as level (3 <= 3) but
		// not 0.36 (4 > 3). Because abs is taken, +target and -target both count.
		return Math.round(Math.abs(Math.abs(angle) - target) * 10) <= Math.round(tolerance * 10);
	}

	String text(double angle) {
		angle = Math.abs(angle);
		// Percent is tan times 100, so 45° shows 100.0%. Locale.US keeps the decimal point a dot.
		return isDegree ? String.format(Locale.US, "%.1f°", angle) : String.format(Locale.US, "%.1f%%", Math.tan(Math.toRadians(angle)) * 100);
	}

	/** Clears the drawing and picks its colour: green when level, amber otherwise. */
	void begin(boolean isLevel) {
		level = isLevel;
		int colour = isLevel ? Color.GREEN : Color.rgb(255, 160, 0);
		fill.setColor(colour);
		text.setColor(colour);
		// The bitmap is reused, so filling it with an opaque colour wipes the previous frame.
		canvas.drawColor(Color.rgb(24, 24, 28));
	}

	/** A dial: needle at the angle (0 points right, counter-clockwise positive), marks at +-target. */
	Bitmap dial(double angle) {
		begin(isLevel(angle));
		// The dial fills the left h by h square. The readout is centred at (w + h) / 2, the middle
		// of the space to its right.
		float x = h / 2f, y = h / 2f, r = h * 0.42f;
		canvas.drawCircle(x, y, r, line);
		ray(x, y, target, r * 0.8f, r * 1.1f, line);
		ray(x, y, -target, r * 0.8f, r * 1.1f, line);
		fill.setStrokeWidth(6);
		ray(x, y, angle, 0, r, fill);
		canvas.drawCircle(x, y, 8, fill);
		canvas.drawText(text(angle), (w + h) / 2f, y + text.getTextSize() / 3, text);
		return bitmap;
	}

	private void ray(float x, float y, double angle, float from, float to, Paint paint) {
		// sin is negated because screen y grows downward, which makes positive angles turn
		// counter-clockwise.
		float c = (float) Math.cos(Math.toRadians(angle)), s = (float) -Math.sin(Math.toRadians(angle));
		canvas.drawLine(x + c * from, y + s * from, x + c * to, y + s * to, paint);
	}

	/**
	 * After this the overlay must not render again, since every render draws into this bitmap.
	 */
	public void release() {
		bitmap.recycle();
	}
}
