package air.Level.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final LevelOverlay level = new LevelOverlay(context, 512, 256);

	private void tilt(double degrees) {
		level.renderBitmap(Math.sin(Math.toRadians(degrees)), Math.cos(Math.toRadians(degrees)));
	}

	@Test
	public void levelWithinToleranceOfTheTarget() {
		tilt(-0.3);
		assertTrue(level.level);
		tilt(0.4);
		assertFalse(level.level);
		AngleFinderOverlay finder = new AngleFinderOverlay(context, 512, 256);
		finder.tolerance = 1;
		finder.target = 30;
		finder.renderBitmap(-31);
		assertTrue(finder.level);
		finder.renderBitmap(32);
		assertFalse(finder.level);
		CompactLevelOverlay compact = new CompactLevelOverlay(context, 512, 256);
		compact.renderBitmap(0, 0.01, 1, 1, -Math.PI / 2);
		assertFalse(compact.level);
	}

	@Test
	public void readoutInDegreesOrPercentSlope() {
		assertEquals("12.3°", level.text(-12.34));
		context.getSharedPreferences("appsettings", 0).edit().putBoolean("isDegree", false).commit();
		assertEquals("100.0%", new LevelOverlay(context, 512, 256).text(45));
	}

	/** Distance of the bubble's centre from the tube's middle, from the pixels in its colour. */
	private double bubble() {
		int sum = 0, n = 0;
		for(int x = 0; x < 512; x++) {
			if(level.bitmap.getPixel(x, 102) == level.fill.getColor()) {
				sum += x;
				n++;
			}
		}
		return Math.abs(256 - (double) sum / n);
	}

	@Test
	public void progressMovesTheBubbleFurther() {
		tilt(5);
		double one = bubble();
		level.progress = 3;
		tilt(5);
		assertEquals(40, one, 1);
		assertEquals(3 * one, bubble(), 1);
	}
}
