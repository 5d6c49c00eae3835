package air.Level.views;

import android.content.Context;
import android.graphics.Bitmap;

import air.Level.overlay.LevelOverlay;

public class LevelView extends ToolView<LevelOverlay> {

	private double offsetY;

	public LevelView(Context context) {
		super(context, new LevelOverlay(context, W, H));
	}

	/** The zero follows offsetY alone (LevelerActivity.calibrate(1)), as U's level follows camAngleB. */
	public void setOffsets(double offsetX, double offsetY) {
		this.offsetY = offsetY;
	}

	@Override
	Bitmap render() {
		// Held upright, tiltY is about -1, so the reading is atan2(0, 1) = 0 and the bubble is
		// centred.
		return overlay.renderBitmap(-turnedX(offsetY), -turnedY(offsetY));
	}
}
