/*
 * Categories stored by AnalyticsTracker.trackCategory and sent through name().
 */
package air.Level.analytics;

public enum AnalyticsCategory {
	VIRTUAL
}
