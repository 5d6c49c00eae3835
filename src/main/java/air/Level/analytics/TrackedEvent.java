/*
 * Events whose names Tracker.trackEvent sends as the action.
 */
package air.Level.analytics;

public enum TrackedEvent {
	OPEN_NORMAL, SHOW_AR_PRIVACY
}
