/*
 * trackCategory must run before either track method, since both read the stored category; each hit
 * goes out through Tracker.send.
 */
package air.Level.analytics;

import android.app.Application;

import air.Level.TrackerType;

/** Sends Virtual Leveling's hits, under the category last given, to the application's global tracker. */
public class AnalyticsTracker {

	private final Application application;
	private AnalyticsCategory category;

	public AnalyticsTracker(Application application) {
		this.application = application;
	}

	public void trackCategory(AnalyticsCategory category) {
		this.category = category;
	}

	public void trackEvent(AnalyticsEvent event) {
		// The event's name becomes the action, with no label.
		Tracker.send(application, TrackerType.GLOBAL_TRACKER, category.name(), event.name(), null);
	}

	public void trackModeAction(AnalyticsMode mode, AnalyticsAction action) {
		// For example, category VIRTUAL with action DISPLAY_LEVEL and mode LEVEL sends category
		// VIRTUAL, action DISPLAY_LEVEL and label LEVEL.
		Tracker.send(application, TrackerType.GLOBAL_TRACKER, category.name(), action.name(), mode.name());
	}
}
