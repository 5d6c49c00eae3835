/*
 * renderBitmap returns what ToolOverlay's dial draws for the given number of degrees.
 */
package air.Level.overlay;

import android.content.Context;
import android.graphics.Bitmap;

public class AngleFinderOverlay extends ToolOverlay {

	public AngleFinderOverlay(Context context, int width, int height) {
		super(context, width, height);
	}

	public Bitmap renderBitmap(int degrees) {
		return dial(degrees);
	}
}
