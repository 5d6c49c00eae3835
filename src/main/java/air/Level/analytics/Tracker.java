/*
 * Instances send the current TrackingMode's name as the category; it is NORMAL unless setMode
 * changes it. The static send is shared with AnalyticsTracker and builds one event hit per call.
 */
package air.Level.analytics;

import android.app.Application;

import air.Level.LevelerApplication;
import air.Level.TrackerType;

import com.google.android.gms.analytics.HitBuilders;

/** Sends the regular leveling screens' hits to the application's tracker. */
public class Tracker {

	private final Application application;
	private TrackingMode mode = TrackingMode.NORMAL;

	public Tracker(Application application) {
		this.application = application;
	}

	public void setMode(TrackingMode mode) {
		this.mode = mode;
	}

	public void trackEvent(TrackedEvent event) {
		send(application, TrackerType.APP_TRACKER, mode.name(), event.name(), null);
	}

	public void trackTool(ToolType tool) {
		// For example, tool INCLINOMETER in NORMAL sends category NORMAL, action TOOL_SETTINGS and
		// label INCLINOMETER.
		send(application, TrackerType.APP_TRACKER, mode.name(), "TOOL_SETTINGS", tool.name());
	}

	/**
	 * The application is cast to LevelerApplication, so any other Application type throws
	 * ClassCastException.
	 */
	static void send(Application application, TrackerType type, String category, String action, String label) {
		((LevelerApplication) application).getTracker(type).send(new HitBuilders.EventBuilder()
				.setCategory(category).setAction(action).setLabel(label).build());
	}
}
