/*
 * Checks the event hits that ShadowTracker records as the level activity runs two actions and the
 * AR activity opens and takes a camera-button click. The hits must match exactly and in order,
 * each with the tracking id of the tracker that sent it.
 */
package air.Level.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import air.Level.LevelerActivity;
import air.Level.R;

import com.qualcomm.QCARSamples.UserDefinedTargets.UserDefinedTargets;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	/**
	 * Map equality also compares sizes, so a null label still puts an &el key, and the expected
	 * hit matches only a hit whose &el is mapped to null.
	 */
	static Map<String, String> hit(String trackingId, String category, String action, String label) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&tid", trackingId);
		hit.put("&t", "event");
		hit.put("&ec", category);
		hit.put("&ea", action);
		hit.put("&el", label);
		return hit;
	}

	@Test
	public void eachJobLeavesItsHit() {
		// hits is static and outlives each test, so it is emptied first.
		ShadowTracker.hits.clear();
		LevelerActivity leveler = Robolectric.buildActivity(LevelerActivity.class).setup().get();
		leveler.showCompactSettings();
		leveler.showArPrivacyDialog();

		// From here on AsyncTask work runs on the calling thread, so it has run before the AR
		// activity's setup returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		UserDefinedTargets virtual = Robolectric.buildActivity(UserDefinedTargets.class, new Intent().putExtra("tab", 4)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		virtual.findViewById(R.id.camera_button).performClick();
		assertEquals(Arrays.asList(hit("UA-00000000-0", "NORMAL", "OPEN_NORMAL", null),
				hit("UA-00000000-0", "NORMAL", "TOOL_SETTINGS", "COMPACT_LEVEL"), hit("UA-00000000-0", "NORMAL", "SHOW_AR_PRIVACY", null),
				hit("UA-00000000-1", "VIRTUAL", "OPEN_AR", null), hit("UA-00000000-1", "VIRTUAL", "DISPLAY_LEVEL", "ANGLE_FINDER")),
				ShadowTracker.hits);
	}
}
