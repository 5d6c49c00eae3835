package air.Level.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import air.Level.LevelerActivity;
import air.Level.LevelerApplication;
import air.Level.R;
import air.Level.TrackerType;

import com.qualcomm.QCARSamples.UserDefinedTargets.UserDefinedTargets;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	static Map<String, String> hit(String category, String action, String label) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("category", category);
		hit.put("action", action);
		hit.put("label", label);
		return hit;
	}

	static List<Map<String, String>> hits(TrackerType type) {
		return ((LevelerApplication) RuntimeEnvironment.getApplication()).getTracker(type).a();
	}

	@Test
	public void eachJobLeavesItsHit() {
		LevelerActivity leveler = Robolectric.buildActivity(LevelerActivity.class).setup().get();
		leveler.showCompactSettings();
		leveler.showArPrivacyDialog();
		assertEquals(Arrays.asList(hit("NORMAL", "OPEN_NORMAL", null), hit("NORMAL", "TOOL_SETTINGS", "COMPACT_LEVEL"),
				hit("NORMAL", "SHOW_AR_PRIVACY", null)), hits(TrackerType.APP_TRACKER));

		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		UserDefinedTargets virtual = Robolectric.buildActivity(UserDefinedTargets.class, new Intent().putExtra("tab", 4)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		virtual.findViewById(R.id.camera_button).performClick();
		assertEquals(Arrays.asList(hit("VIRTUAL", "OPEN_AR", null), hit("VIRTUAL", "DISPLAY_LEVEL", "ANGLE_FINDER")),
				hits(TrackerType.GLOBAL_TRACKER));
	}
}
