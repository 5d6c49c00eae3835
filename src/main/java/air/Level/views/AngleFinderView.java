/*
 * Shows one dial that reads how far the current tilt has turned from the tilt captured at the
 * first render after start().
 */
package air.Level.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import air.Level.overlay.AngleFinderOverlay;

/** Measures the turn from the tilt held at the first reading after start(). */
public class AngleFinderView extends FrameLayout {

	public final ToolView<AngleFinderOverlay> primaryView;

	public AngleFinderView(Context context) {
		super(context);
		primaryView = new ToolView<AngleFinderOverlay>(context, new AngleFinderOverlay(context, ToolView.W, ToolView.H)) {
			boolean first;
			double reference;

			@Override
			public void start() {
				// Rearming the capture here makes each restart measure from a new reference.
				first = true;
				super.start();
			}

			@Override
			Bitmap render() {
				if(first) {
					// Minus the reading's angle: turning by it brings that first reading onto the
					// x axis, so the dial starts at zero.
					reference = -Math.atan2(tiltY, tiltX);
					first = false;
				}
				// The int cast truncates toward zero, so a turn of 30.5 degrees reads 30.
				return overlay.renderBitmap(-(int) (Math.atan2(turnedY(reference), turnedX(reference)) * 180.0 / Math.PI));
			}
		};
		addView(primaryView);
	}
}
