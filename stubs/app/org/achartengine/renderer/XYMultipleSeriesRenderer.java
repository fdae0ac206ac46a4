/*
 * Keeps a single y range and one list of series renderers in plain fields, whereas AChartEngine's
 * renderer also keeps a y range per scale and inherits its common settings from DefaultRenderer.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for AChartEngine's org.achartengine.renderer.XYMultipleSeriesRenderer: the settings of
 * one XY chart. GraphicalView reads the ones that have a getter here; the other setters only keep
 * their value (legend, titles, numeric label counts, zoom/pan/click).
 */
public class XYMultipleSeriesRenderer {

    private List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

    /** x 位置 -> 文字标签，按 x 排序 */
    private Map<Double, String> xTextLabels = new TreeMap<Double, String>();

    private int axesColor = Color.LTGRAY;
    private int labelsColor = Color.LTGRAY;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private float pointSize = 3f;
    private float labelsTextSize = 10f;
    private int backgroundColor = Color.BLACK;
    private boolean applyBackgroundColor;
    /** top, left, bottom, right (px) */
    private int[] margins = new int[] { 20, 30, 10, 20 };
    /** NaN = not set: the view takes the range of the data */
    private double yAxisMin = Double.NaN;
    private double yAxisMax = Double.NaN;

    // Kept only: nothing the view draws depends on these.
    private boolean fitLegend;
    private boolean showLegend = true;
    private String xTitle = "";
    private String yTitle = "";
    private int xLabels = 5;
    private int yLabels = 5;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private float chartTitleTextSize = 15f;
    private float legendTextSize = 12f;
    private float axisTitleTextSize = 12f;
    private boolean panXEnabled = true;
    private boolean panYEnabled = true;
    private boolean zoomButtonsVisible;
    private boolean zoomEnabled = true;
    private float zoomRate = 1.5f;
    private int legendHeight;
    private int marginsColor;
    private boolean clickEnabled;
    private boolean displayValues;
    private int selectableBuffer = 15;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public Map<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setAxesColor(int color) {
        this.axesColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setLabelsColor(int color) {
        this.labelsColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public Paint.Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    public void setXLabelsAlign(Paint.Align align) {
        this.xLabelsAlign = align;
    }

    public float getPointSize() {
        return pointSize;
    }

    public void setPointSize(float size) {
        this.pointSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float textSize) {
        this.labelsTextSize = textSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        this.applyBackgroundColor = apply;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMin(double min) {
        this.yAxisMin = min;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setYAxisMax(double max) {
        this.yAxisMax = max;
    }

    public void setFitLegend(boolean fit) {
        this.fitLegend = fit;
    }

    public void setShowLegend(boolean show) {
        this.showLegend = show;
    }

    public void setXTitle(String title) {
        this.xTitle = title;
    }

    public void setYTitle(String title) {
        this.yTitle = title;
    }

    public void setXLabels(int xLabels) {
        this.xLabels = xLabels;
    }

    public void setYLabels(int yLabels) {
        this.yLabels = yLabels;
    }

    public void setYLabelsAlign(Paint.Align align) {
        this.yLabelsAlign = align;
    }

    public void setChartTitleTextSize(float textSize) {
        this.chartTitleTextSize = textSize;
    }

    public void setLegendTextSize(float textSize) {
        this.legendTextSize = textSize;
    }

    public void setAxisTitleTextSize(float textSize) {
        this.axisTitleTextSize = textSize;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        this.panXEnabled = enabledX;
        this.panYEnabled = enabledY;
    }

    public void setZoomButtonsVisible(boolean visible) {
        this.zoomButtonsVisible = visible;
    }

    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    public void setZoomRate(float rate) {
        this.zoomRate = rate;
    }

    public void setLegendHeight(int height) {
        this.legendHeight = height;
    }

    public void setMarginsColor(int color) {
        this.marginsColor = color;
    }

    public void setClickEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    public void setDisplayValues(boolean display) {
        this.displayValues = display;
    }

    public void setSelectableBuffer(int buffer) {
        this.selectableBuffer = buffer;
    }
}
