/*
 * A FlatView that draws its tilt as TableLevelOverlay's two crossed bubble tubes.
 */
package air.Level.views;

import android.content.Context;

import air.Level.overlay.TableLevelOverlay;

public class TableLevelView extends FlatView {

	public TableLevelView(Context context) {
		super(context, new TableLevelOverlay(context, W, H));
	}
}
