/*
 * Actions for AnalyticsTracker.trackModeAction; each constant's name is sent as the action.
 */
package air.Level.analytics;

public enum AnalyticsAction {
	DISPLAY_LEVEL
}
