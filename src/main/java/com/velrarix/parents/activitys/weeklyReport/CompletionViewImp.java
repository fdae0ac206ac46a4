/*
 * Builds a one-line AChartEngine line chart of seven daily points for the weekly completion rate.
 * getChartGraphicalView passes the dataset from getDataSet and the styling from getRenderer to
 * ChartFactory. The x positions for the points come in as a method argument. The weekday text
 * labels, however, are read from the xvalue field. So setXvalue has to be called with the same
 * seven x values before getChartGraphicalView, or the labels will not line up with the points.
 */
package com.velrarix.parents.activitys.weeklyReport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/*本周作业完成率折线图*/

public class CompletionViewImp {

    /**
     * X positions used only by getRenderer to place the Monday to Sunday labels. If it is null, or
     * its size is anything other than seven, the x axis gets no text labels.
     */
    private List<Double> xvalue;

    public List<Double> getXvalue() {
        return xvalue;
    }

    public void setXvalue(List<Double> mXvalue) {
        this.xvalue = mXvalue;
    }

    /*获取画出来的图*/
    public GraphicalView getChartGraphicalView(Context context,List<Double> xvalue,List<Double> yvalue){
        return ChartFactory.getLineChartView(context, getDataSet(xvalue,yvalue), getRenderer());
    }
    /*主数据源*/
    public XYMultipleSeriesDataset getDataSet(List<Double> xvalue,List<Double> yvalue){
        XYMultipleSeriesDataset lineDataset=new XYMultipleSeriesDataset();  //创建图表数据集

        // 唯一的一根线
        XYSeries timesSeries = new XYSeries("本周完成率");
        Log.e("X轴",""+xvalue.size());
        Log.e("y轴",""+yvalue.size());
        // Reads exactly indices 0 to 6, so both lists need at least seven entries or get throws
        // IndexOutOfBoundsException. Any entries after the seventh are ignored. The first argument
        // puts point i at position i of the series.
        for(int i=0;i<7;i++){
            timesSeries.add(i,xvalue.get(i),yvalue.get(i));
        }
        // 把线放入结合中
        lineDataset.addSeries(timesSeries);
        return lineDataset;
    }

    /*创建一个XYMultipleSeriesRenderer来渲染点*/
    public XYMultipleSeriesRenderer getRenderer() {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        //// 有多少个序列就new多少个 这里只有一个

        // 设置点
        XYSeriesRenderer timesRenderer = new XYSeriesRenderer();
        timesRenderer.setPointStyle(PointStyle.CIRCLE); // 设置点的样式
        timesRenderer.setFillPoints(true); // 将点填充
        timesRenderer.setDisplayChartValues(true); // 将点的值显示出来
        timesRenderer.setLineWidth(2.0f);
        timesRenderer.setColor(Color.rgb(255, 219, 33));
        timesRenderer.setChartValuesTextSize(30);
        // 将要绘制的点添加到坐标绘制中
        renderer.addSeriesRenderer(timesRenderer);//第一根的点

        // 设置坐标轴 和点无关
        renderer.setFitLegend(false);
        renderer.setShowLegend(true);
        renderer.setXTitle(""); // x轴说明
        renderer.setYTitle("");

        renderer.setAxesColor(Color.BLACK); // 坐标轴颜色
        renderer.setLabelsColor(Color.BLACK); // 坐标轴标签颜色
        renderer.setXLabels(7); // 竖线 如果设置为0，X轴将不会显示标签。
        renderer.setYLabels(0); // 横线
        renderer.setGridColor(Color.BLACK);
        renderer.setXLabelsAlign(Paint.Align.CENTER);// 竖线的对齐方式
        renderer.setYLabelsAlign(Paint.Align.RIGHT);// 横线的对齐方式：
        renderer.setPointSize(3f); // 设置点的大小
        renderer.setLabelsTextSize(25); // 显示字体X Y轴 旁的字体大小。
        renderer.setChartTitleTextSize(15); // 设置整个图表标题文字大小。
        renderer.setLegendTextSize(15);// 设置图例文本大小
        renderer.setAxisTitleTextSize(20); // 设置轴标题文本大小
        //// 背景显隐
        renderer.setBackgroundColor(Color.TRANSPARENT); // 背景颜色
        //// 设置渲染背景应用 如果真，背景应用,如果为假，则不显示，如果为默认，没有定义，则没有显示,
        renderer.setApplyBackgroundColor(true);

        //// 禁止拖动和缩放
        renderer.setPanEnabled(false,false);
        renderer.setZoomButtonsVisible(false);
        renderer.setZoomEnabled(false);
        renderer.setZoomRate(2f); // 设置放大缩小的比例。
        renderer.setMargins(new int[] { 20, 35, 25, 30 });
        renderer.setLegendHeight(45);
        // An alpha of 0 makes the margin area fully transparent, which matches the transparent
        // background set above.
        renderer.setMarginsColor(Color.argb(0, 0x77, 0x88, 04));

        // Values are drawn on a fixed 0 to 100 range, whatever the data holds, so the scale stays
        // the same from week to week.
        renderer.setYAxisMax(100);
        renderer.setYAxisMin(0);

        // Overrides the setXLabels(7) above, so numeric x labels are turned off and only the
        // weekday text labels added below appear.
        renderer.setXLabels(0);
        List<Double> xvalue = getXvalue();
        if(xvalue!=null){
            // The seven labels map one to one onto the seven plotted points. For example, with x
            // values 1 to 7, Monday sits at x=1 and Sunday at x=7.
            if(xvalue.size()==7){
                renderer.addXTextLabel(xvalue.get(0),"星期一");
                renderer.addXTextLabel(xvalue.get(1),"星期二");
                renderer.addXTextLabel(xvalue.get(2),"星期三");
                renderer.addXTextLabel(xvalue.get(3),"星期四");
                renderer.addXTextLabel(xvalue.get(4),"星期五");
                renderer.addXTextLabel(xvalue.get(5),"星期六");
                renderer.addXTextLabel(xvalue.get(6),"星期日");
                renderer.setXLabels(0);
            }
            }
        renderer.setClickEnabled(true);
            renderer.setDisplayValues(true);
           renderer.setSelectableBuffer(20); // 点选时的缓冲范围
        return renderer;
    }

}
