package air.Level.analytics;

import android.app.Application;

import air.Level.LevelerApplication;
import air.Level.TrackerType;

import java.util.HashMap;
import java.util.Map;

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
		send(application, TrackerType.APP_TRACKER, mode.name(), "TOOL_SETTINGS", tool.name());
	}

	static void send(Application application, TrackerType type, String category, String action, String label) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("category", category);
		hit.put("action", action);
		hit.put("label", label);
		((LevelerApplication) application).getTracker(type).a(hit);
	}
}
