/*
 * Draws the line chart itself from the dataset and renderer it was given, whereas AChartEngine's
 * GraphicalView is built around a chart object that does the drawing. This stub also draws no
 * numeric x or y axis labels (the counts set with setXLabels and setYLabels are ignored), so only
 * the x text labels and the point values show as text.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

/**
 * Stand-in for AChartEngine's org.achartengine.GraphicalView, for line charts only. onDraw fills the
 * background (when applied), draws a vertical grid line and the text under the x axis for each x text
 * label, the x and y axes, then each series as a line with points (and their values when asked) in
 * its renderer's colour and width. The plot is the view minus the margins (top, left, bottom, right);
 * y runs over the range set (or the data's), x over the data and the text labels.
 * No touch, zoom, pan or legend.
 */
public class GraphicalView extends View {

    private XYMultipleSeriesDataset dataset;

    private XYMultipleSeriesRenderer renderer;

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Path path = new Path();

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        int[] margins = renderer.getMargins();
        float left = margins[1];
        float top = margins[0];
        float right = getWidth() - margins[3];
        float bottom = getHeight() - margins[2];

        // 数据范围：x 取点和文字标签，y 优先用设置的范围
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries series = dataset.getSeriesAt(i);
            for (int j = 0; j < series.getItemCount(); j++) {
                minX = Math.min(minX, series.getX(j));
                maxX = Math.max(maxX, series.getX(j));
                minY = Math.min(minY, series.getY(j));
                maxY = Math.max(maxY, series.getY(j));
            }
        }
        Map<Double, String> labels = renderer.getXTextLabels();
        for (Double x : labels.keySet()) {
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
        }
        if (!Double.isNaN(renderer.getYAxisMin())) {
            minY = renderer.getYAxisMin();
        }
        if (!Double.isNaN(renderer.getYAxisMax())) {
            maxY = renderer.getYAxisMax();
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
        }
        if (minY > maxY) {
            minY = 0;
            maxY = 1;
        }
        if (minX == maxX) {
            minX -= 1;
            maxX += 1;
        }
        if (minY == maxY) {
            minY -= 1;
            maxY += 1;
        }
        double scaleX = (right - left) / (maxX - minX);
        double scaleY = (bottom - top) / (maxY - minY);

        // 网格竖线和 x 轴文字标签
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);
        linePaint.setColor(renderer.getGridColor());
        textPaint.setColor(renderer.getLabelsColor());
        textPaint.setTextSize(renderer.getLabelsTextSize());
        textPaint.setTextAlign(renderer.getXLabelsAlign());
        for (Map.Entry<Double, String> label : labels.entrySet()) {
            float x = (float) (left + (label.getKey() - minX) * scaleX);
            canvas.drawLine(x, top, x, bottom, linePaint);
            canvas.drawText(label.getValue(), x, bottom + renderer.getLabelsTextSize(), textPaint);
        }

        // 坐标轴
        linePaint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, linePaint);
        canvas.drawLine(left, top, left, bottom, linePaint);

        // 折线、点和点的值
        float pointSize = renderer.getPointSize();
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < dataset.getSeriesCount() && i < renderer.getSeriesRendererCount(); i++) {
            XYSeries series = dataset.getSeriesAt(i);
            XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
            path.reset();
            for (int j = 0; j < series.getItemCount(); j++) {
                float x = (float) (left + (series.getX(j) - minX) * scaleX);
                float y = (float) (bottom - (series.getY(j) - minY) * scaleY);
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            linePaint.setColor(seriesRenderer.getColor());
            linePaint.setStrokeWidth(seriesRenderer.getLineWidth());
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, linePaint);

            linePaint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
            textPaint.setColor(seriesRenderer.getColor());
            textPaint.setTextSize(seriesRenderer.getChartValuesTextSize());
            for (int j = 0; j < series.getItemCount(); j++) {
                float x = (float) (left + (series.getX(j) - minX) * scaleX);
                float y = (float) (bottom - (series.getY(j) - minY) * scaleY);
                if (seriesRenderer.getPointStyle() == PointStyle.CIRCLE) {
                    canvas.drawCircle(x, y, pointSize, linePaint);
                }
                if (seriesRenderer.isDisplayChartValues()) {
                    canvas.drawText(formatValue(series.getY(j)), x, y - pointSize - 4, textPaint);
                }
            }
        }
    }

    /** 整数不带小数点，如 85.0 -> "85" */
    private String formatValue(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
