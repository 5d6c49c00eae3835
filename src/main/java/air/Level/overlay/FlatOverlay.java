package air.Level.overlay;

import android.content.Context;
import android.graphics.Bitmap;

/** A tool for a device lying flat: one angle on each axis, drawn turned by the camera's roll. */
public abstract class FlatOverlay extends ToolOverlay {

	FlatOverlay(Context context, int width, int height) {
		super(context, width, height);
	}

	/**
	 * Angle X = atan2(c, |a|), Y = atan2(d, |b|): a and b change sign with the calibration (its atan quotients
	 * follow the sign of the tilt) and with the camera (U's -0.0 components), c and d do not. A level camera has roll -PI/2.
	 */
	public Bitmap renderBitmap(double c, double d, double a, double b, double roll) {
		double x = degrees(c, Math.abs(a)), y = degrees(d, Math.abs(b));
		begin(isLevel(x) && isLevel(y));
		canvas.save();
		// A level camera's roll of -PI/2 becomes 0 degrees, so the tool stays upright.
		canvas.rotate((float) Math.toDegrees(roll) + 90, w / 2f, h / 2f);
		draw(x, y, w / 2f, h / 2f, h * 0.4f);
		// Restored before the text, so the X and Y labels are never rotated.
		canvas.restore();
		// Lowers the baseline by a third of the text size to centre the labels on the middle.
		float ty = h / 2f + text.getTextSize() / 3;
		canvas.drawText("X " + text(x), w / 8f, ty, text);
		canvas.drawText("Y " + text(y), w * 7 / 8f, ty, text);
		return bitmap;
	}

	/** Draws the tool centred at (cx, cy) within radius r. */
	abstract void draw(double x, double y, float cx, float cy, float r);
}
