/*
 * Gives the application one shared Google Analytics tracker per TrackerType, created lazily on
 * first request and cached for later calls.
 */
package air.Level;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class LevelerApplication extends Application {

	public static int instanceCount = 0;
 
	HashMap trackers = new HashMap();
 
	/**
	 * Synchronized, so two threads asking for the same type together still get a single cached
	 * Tracker. APP_TRACKER is built from a property id string, GLOBAL_TRACKER from the
	 * global_tracker XML, and any other type from the ecommerce XML.
	 */
	public synchronized Tracker getTracker(TrackerType trackerId) {
		if (!trackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = null;
			if (trackerId == TrackerType.APP_TRACKER) {
				t = analytics.newTracker("UA-00000000-0");
			} else if (trackerId == TrackerType.GLOBAL_TRACKER) {
				t = analytics.newTracker(R.xml.global_tracker);
			} else {
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			trackers.put(trackerId, t);
		}
		return (Tracker) trackers.get(trackerId);
	}
}
