/*
 * Supplies FlatOverlay's draw hook, which is called on the already rotated canvas with the tilt
 * angles x and y.
 */
package air.Level.overlay;

import android.content.Context;

/** A bull's-eye: rings, a cross and a bubble at (X, Y). */
public class CompactLevelOverlay extends FlatOverlay {

	public CompactLevelOverlay(Context context, int width, int height) {
		super(context, width, height);
	}

	@Override
	void draw(double x, double y, float cx, float cy, float r) {
		for(int i = 1; i <= 3; i++) {
			canvas.drawCircle(cx, cy, r * i / 3, line);
		}
		canvas.drawLine(cx - r, cy, cx + r, cy, line);
		canvas.drawLine(cx, cy - r, cx, cy + r, line);
		// b is the bubble's radius, and k shrinks the offset so the bubble stays inside the outer
		// ring: with r 60 and offset 100, k = 50/100 = 0.5. At zero offset the division gives
		// infinity, so min picks 1.
		float b = r / 6, dx = travel(x, r), dy = travel(y, r), k = (float) Math.min(1, (r - b) / Math.hypot(dx, dy));
		canvas.drawCircle(cx + dx * k, cy - dy * k, b, fill);
	}
}
