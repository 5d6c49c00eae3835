/*
 * Chooses which tracker LevelerApplication.getTracker returns: Tracker uses APP_TRACKER and
 * AnalyticsTracker uses GLOBAL_TRACKER.
 */
package air.Level;

public enum TrackerType {
	APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
}
