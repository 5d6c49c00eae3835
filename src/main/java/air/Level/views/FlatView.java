package air.Level.views;

import android.content.Context;
import android.graphics.Bitmap;

import air.Level.overlay.FlatOverlay;

/** A tool for a device lying flat, turned by the flat calibration as U.updateFrame turns by its camera angles. */
public abstract class FlatView extends ToolView<FlatOverlay> {

	/**
	 * With these π/2 defaults, render passes (tiltX, -tiltY, tiltZ, tiltZ, -π/2), which is the
	 * tilt uncalibrated.
	 */
	private double degreesX = Math.PI / 2, degreesY = Math.PI / 2, offsetZX = Math.PI / 2, offsetZY = Math.PI / 2;

	FlatView(Context context, FlatOverlay overlay) {
		super(context, overlay);
	}

	public void setOffsets(double degreesX, double degreesY, double offsetZX, double offsetZY) {
		this.degreesX = degreesX;
		this.degreesY = degreesY;
		this.offsetZX = offsetZX;
		this.offsetZY = offsetZY;
	}

	@Override
	Bitmap render() {
		// Calibration angles mix tiltZ into each axis. A zero offset gives tiltZ alone for the
		// first argument and tiltY alone for the fourth.
		return overlay.renderBitmap(tiltX * Math.sin(offsetZX) + tiltZ * Math.cos(offsetZX), tiltZ * Math.cos(offsetZY) - tiltY * Math.sin(offsetZY),
				tiltZ * Math.sin(degreesX) + tiltX * Math.cos(degreesX), tiltZ * Math.sin(degreesY) + tiltY * Math.cos(degreesY), -Math.PI / 2);
	}
}
