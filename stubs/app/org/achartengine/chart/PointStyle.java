package org.achartengine.chart;

/**
 * Stand-in for AChartEngine's org.achartengine.chart.PointStyle: only the style the weekly
 * report uses. GraphicalView draws a circle at each point of a series whose style is CIRCLE.
 */
public enum PointStyle {
    CIRCLE
}
