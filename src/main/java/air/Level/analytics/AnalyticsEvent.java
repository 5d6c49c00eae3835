/*
 * Events for AnalyticsTracker.trackEvent; each constant's name is sent as the action.
 */
package air.Level.analytics;

public enum AnalyticsEvent {
	OPEN_AR
}
