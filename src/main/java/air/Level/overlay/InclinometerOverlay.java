/*
 * Draws a dial whose needle shows the angle of the tilt vector built from x and y.
 */
package air.Level.overlay;

import android.content.Context;
import android.graphics.Bitmap;

public class InclinometerOverlay extends ToolOverlay {

	public InclinometerOverlay(Context context, int width, int height) {
		super(context, width, height);
	}

	public Bitmap renderBitmap(double x, double y) {
		return dial(degrees(x, y));
	}
}
