package air.Level.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import air.Level.overlay.InclinometerOverlay;

/** Two dials side by side: the primary reads the left/right tilt, the secondary the front/back tilt. */
public class InclinometerView extends LinearLayout {

	public final ToolView<InclinometerOverlay> primaryView, secondaryView;
	/**
	 * Only offsetY is kept, and offsetX is dropped.
	 */
	private double offsetY;

	public InclinometerView(Context context) {
		super(context);
		primaryView = new ToolView<InclinometerOverlay>(context, new InclinometerOverlay(context, ToolView.W, ToolView.H)) {
			@Override
			Bitmap render() {
				// Held upright, tiltY is about -1, so this reads atan2(0, 1) = 0.
				return overlay.renderBitmap(-turnedX(offsetY), -turnedY(offsetY));
			}
		};
		secondaryView = new ToolView<InclinometerOverlay>(context, new InclinometerOverlay(context, ToolView.W, ToolView.H)) {
			@Override
			Bitmap render() {
				// Reads the front/back lean against the upright axis, which is 0 when the device
				// stands upright.
				return overlay.renderBitmap(tiltZ, -turnedY(offsetY));
			}
		};
		// Zero width with equal weights gives each dial half the row.
		addView(primaryView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		addView(secondaryView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	/** Both dials follow offsetY, as LevelView does. */
	public void setOffsets(double offsetX, double offsetY) {
		this.offsetY = offsetY;
	}
}
