package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AChartEngine's org.achartengine.model.XYMultipleSeriesDataset: the series of one
 * chart, in the order they were added.
 */
public class XYMultipleSeriesDataset {

    private List<XYSeries> seriesList = new ArrayList<XYSeries>();

    public void addSeries(XYSeries series) {
        seriesList.add(series);
    }

    public int getSeriesCount() {
        return seriesList.size();
    }

    public XYSeries getSeriesAt(int index) {
        return seriesList.get(index);
    }
}
