package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AChartEngine's org.achartengine.model.XYSeries: a list of (x, y) points; the stand-in chart draws no title.
 */
public class XYSeries {

    private List<Double> xList = new ArrayList<Double>();

    private List<Double> yList = new ArrayList<Double>();

    public XYSeries(String title) {
    }

    /**
     * 在 index 处插入一个点。
     */
    public void add(int index, double x, double y) {
        xList.add(index, x);
        yList.add(index, y);
    }

    public int getItemCount() {
        return xList.size();
    }

    public double getX(int index) {
        return xList.get(index);
    }

    public double getY(int index) {
        return yList.get(index);
    }
}
