/*
 * Modes whose names Tracker sends as the category; NORMAL is the default.
 */
package air.Level.analytics;

public enum TrackingMode {
	NORMAL
}
