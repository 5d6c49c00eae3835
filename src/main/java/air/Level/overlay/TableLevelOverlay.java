package air.Level.overlay;

import android.content.Context;

/** Two crossed tubes, the bubble of X on the horizontal one, of Y on the vertical one. */
public class TableLevelOverlay extends FlatOverlay {

	public TableLevelOverlay(Context context, int width, int height) {
		super(context, width, height);
	}

	/**
	 * X moves its bubble right and Y moves its bubble up, because screen y grows downward.
	 */
	@Override
	void draw(double x, double y, float cx, float cy, float r) {
		float b = r / 7;
		canvas.drawRoundRect(cx - r, cy - b - 3, cx + r, cy + b + 3, b, b, line);
		canvas.drawRoundRect(cx - b - 3, cy - r, cx + b + 3, cy + r, b, b, line);
		// Each bubble stops 3 px inside its tube's ends, since the limit is r - b - 3.
		canvas.drawCircle(cx + travel(x, r - b - 3), cy, b, fill);
		canvas.drawCircle(cx, cy - travel(y, r - b - 3), b, fill);
	}
}
