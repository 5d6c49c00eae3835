/*
 * Renders a spirit-level tube into the shared bitmap from the tilt angle. The angle decides the
 * colour, sets how far the bubble sits off centre, and is printed beneath the tube as text.
 */
package air.Level.overlay;

import android.content.Context;
import android.graphics.Bitmap;

/** A horizontal tube whose bubble runs to the higher side. */
public class LevelOverlay extends ToolOverlay {

	public LevelOverlay(Context context, int width, int height) {
		super(context, width, height);
	}

	public Bitmap renderBitmap(double x, double y) {
		double angle = degrees(x, y);
		begin(isLevel(angle));
		float m = w / 2f, c = h * 0.4f, r = h / 8f, half = w * 0.4f;
		canvas.drawRoundRect(m - half, c - r - 4, m + half, c + r + 4, r, r, line);
		canvas.drawLine(m - r - 6, c - r - 4, m - r - 6, c + r + 4, line);
		canvas.drawLine(m + r + 6, c - r - 4, m + r + 6, c + r + 4, line);
		// A positive angle moves the bubble left. The limit half - r - 4 stops the bubble's edge
		// at the tube wall, 168.8 px from the middle in a 512x256 bitmap.
		canvas.drawCircle(m - travel(angle, half - r - 4), c, r, fill);
		canvas.drawText(text(angle), m, h * 0.88f, text);
		return bitmap;
	}
}
