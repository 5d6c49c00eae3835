/*
 * A FlatView that renders through a CompactLevelOverlay at ToolView's fixed bitmap size.
 */
package air.Level.views;

import android.content.Context;

import air.Level.overlay.CompactLevelOverlay;

public class CompactLevelView extends FlatView {

	public CompactLevelView(Context context) {
		super(context, new CompactLevelOverlay(context, W, H));
	}
}
