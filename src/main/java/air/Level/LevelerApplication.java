package air.Level;

import android.app.Application;

import com.google.android.gms.b.c;
import com.google.android.gms.b.k;

import java.util.HashMap;

public class LevelerApplication extends Application {

	public static int instanceCount = 0;
 
	HashMap trackers = new HashMap();
 
	/**
	 * Trackers are created lazily, one per TrackerType, and cached; synchronized so two threads
	 * cannot both create the same tracker.
	 */
	public synchronized k getTracker(TrackerType trackerId) {
		if (!trackers.containsKey(trackerId)) {
			c analytics = c.a(this);
			k t = null;
			if (trackerId == TrackerType.APP_TRACKER) {
				t = analytics.a("UA-00000000-0");
			} else if (trackerId == TrackerType.GLOBAL_TRACKER) {
				t = analytics.a(R.xml.global_tracker);
			} else {
				t = analytics.a(R.xml.ecommerce_tracker);
			}
			trackers.put(trackerId, t);
		}
		return (k) trackers.get(trackerId);
	}
}
