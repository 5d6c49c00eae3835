package air.Level.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Keeps each hit sent through a Google Analytics tracker, with the tracker's id, instead of dispatching it. */
@Implements(value = com.google.android.gms.analytics.Tracker.class, isInAndroidSdk = false)
public class ShadowTracker {

	/**
	 * Static, so hits from every tracker collect here until cleared.
	 */
	static final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	@RealObject
	private com.google.android.gms.analytics.Tracker tracker;

	@Implementation
	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		// The tracker's own id replaces any "&tid" passed in params.
		hit.put("&tid", tracker.get("&tid"));
		hits.add(hit);
	}
}
