/*
 * Tool modes whose names AnalyticsTracker.trackModeAction sends as the label.
 */
package air.Level.analytics;

public enum AnalyticsMode {
	LEVEL, COMPACT_LEVEL, INCLINOMETER, ANGLE_FINDER, TABLE_LEVEL
}
