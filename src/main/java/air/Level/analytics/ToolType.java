/*
 * Tools whose names Tracker.trackTool sends as the label of TOOL_SETTINGS.
 */
package air.Level.analytics;

public enum ToolType {
	LEVEL, COMPACT_LEVEL, INCLINOMETER, ANGLE_FINDER, TABLE_LEVEL
}
