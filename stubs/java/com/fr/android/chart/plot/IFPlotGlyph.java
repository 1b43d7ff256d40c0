package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFChartAttrContents;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFPoint2D;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.plot.datapoint.IFDataPoint4Map;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFDataTip;
import com.fr.android.chart.shape.IFDataTipButton4Bar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代 (图表绘制引擎的简单替身): 图表的绘图区. 数据为 {"series": [...], "plotStyle",
 * "showDataTip", "hotTooltipStyle"}; 画出各可见系列的数据点, 显示数据提示时再画所选数据点的提示.
 * 各种图的坐标轴与图形排布不重建 (layoutAxisGlyph, layoutDataSeriesGlyph 不做事).
 */
public abstract class IFPlotGlyph {

    protected int plotStyle = IFPlotStyleType.STYLE_NONE;
    protected boolean showDataTip;
    protected IFDataTip selectDataPointTip;
    protected int seriesIndex;
    protected int categoryIndex;

    private final IFChartRect bounds = new IFChartRect();
    private final List<IFDataSeries> seriesList = new ArrayList<IFDataSeries>();
    private IFChartAttrContents hotTooltipStyle;
    private IFAxisGlyph xAxisGlyph;
    private IFAxisGlyph yAxisGlyph;
    private IFAxisGlyph secondAxisGlyph;

    public IFPlotGlyph() {
    }

    public IFPlotGlyph(JSONObject data) {
        if (data != null) {
            plotStyle = data.optInt("plotStyle");
            showDataTip = data.optBoolean("showDataTip");
            JSONObject tooltip = data.optJSONObject("hotTooltipStyle");
            hotTooltipStyle = tooltip == null ? null : new IFChartAttrContents(tooltip);
            JSONArray series = data.optJSONArray("series");
            for (int i = 0; series != null && i < series.length(); i++) {
                seriesList.add(new IFDataSeries(series.optJSONObject(i), i));
            }
        }
    }

    /**
     * 有分类轴和值轴的图在构造时建出坐标轴; withSecondAxis 时另有右侧的第二值轴.
     */
    protected void initAxisGlyphs(boolean withSecondAxis) {
        xAxisGlyph = new IFAxisGlyph();
        yAxisGlyph = new IFAxisGlyph();
        if (withSecondAxis) {
            secondAxisGlyph = new IFAxisGlyph();
        }
    }

    public IFAxisGlyph getxAxisGlyph() {
        return xAxisGlyph;
    }

    public IFAxisGlyph getyAxisGlyph() {
        return yAxisGlyph;
    }

    public IFAxisGlyph getSecondAxisGlyph() {
        return secondAxisGlyph;
    }

    public IFChartRect getBounds() {
        return bounds;
    }

    public void draw(Canvas canvas, Paint paint) {
        for (IFDataSeries series : seriesList) {
            if (IFChartPaintStateType.notCalculateLayout(series.getPaintState())) {
                continue;
            }
            for (int i = 0; i < series.getDataPointCount(); i++) {
                IFDataPoint point = series.getDataPoint(i);
                if (point != null) {
                    point.draw(canvas, paint);
                }
            }
        }
        IFDataPoint chosen = getChooseDataPoint();
        if (isShowDataTip() && chosen != null && hotTooltipStyle != null) {
            chosen.drawDataTip(canvas, paint, selectDataPointTip.getRect(), hotTooltipStyle);
        }
    }

    public void layoutAxisGlyph() {
    }

    public void layoutDataSeriesGlyph() {
    }

    /**
     * 移动端不支持的图: 在绘图区中央写出图名.
     */
    protected void drawWhenPlotToDevelop(Canvas canvas, Paint paint) {
        String name = getNoSupportChartName();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(name == null ? "" : name, (float) bounds.getCenterX(), (float) bounds.getCenterY(), paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    protected String getNoSupportChartName() {
        return "";
    }

    public IFDataSeries getSeries(int index) {
        return seriesList.get(index);
    }

    public int getSeriesSize() {
        return seriesList.size();
    }

    /**
     * 分类数取各系列数据点数的最大值.
     */
    public int getCategoryCount() {
        int count = 0;
        for (IFDataSeries series : seriesList) {
            count = Math.max(count, series.getDataPointCount());
        }
        return count;
    }

    public boolean isSupportDataTip() {
        return showDataTip;
    }

    /**
     * 数据提示已建出时才显示.
     */
    public boolean isShowDataTip() {
        return showDataTip && selectDataPointTip != null;
    }

    public boolean isSupportZoom() {
        return true;
    }

    public IFDataPoint getChooseDataPoint() {
        return seriesIndex >= 0 && seriesIndex < getSeriesSize() ? getSeries(seriesIndex).getDataPoint(categoryIndex) : null;
    }

    /**
     * 把所选数据点的信息填进数据提示.
     */
    public void setChooseTipRect() {
        IFDataPoint point = getChooseDataPoint();
        if (selectDataPointTip == null || point == null) {
            return;
        }
        selectDataPointTip.setSeriesNum(seriesIndex);
        selectDataPointTip.setCategoryNum(categoryIndex);
        selectDataPointTip.setSeriesName(point.getSeriesName());
        selectDataPointTip.setCategoryName(point.getCategoryName());
        selectDataPointTip.setValue(point.getValue());
        selectDataPointTip.setPercent(point.getPercentValue());
    }

    public void dealDataTip(int seriesIndex, int categoryIndex) {
        dealDataTip(seriesIndex, categoryIndex, null);
    }

    public void dealDataTip(int seriesIndex, int categoryIndex, IFChartGlyph chartGlyph) {
        this.seriesIndex = seriesIndex;
        this.categoryIndex = categoryIndex;
        setChooseTipRect();
    }

    /**
     * 点数据提示的系列: 换到下一个系列.
     */
    public void onDataTipSeriesClick(int seriesIndex, int categoryIndex, IFChartGlyph chartGlyph) {
        if (getSeriesSize() > 0) {
            dealDataTip((seriesIndex + 1) % getSeriesSize(), categoryIndex, chartGlyph);
        }
    }

    /**
     * 点数据提示的分类: 换到下一个分类.
     */
    public void onDataTipCategoryClick(int seriesIndex, int categoryIndex, IFChartGlyph chartGlyph) {
        if (getCategoryCount() > 0) {
            dealDataTip(seriesIndex, (categoryIndex + 1) % getCategoryCount(), chartGlyph);
        }
    }

    /**
     * 拖动中的按钮按手指移过的距离平移.
     */
    public void onDataTipButtonDrag(IFPoint2D mouseStart, IFPoint2D mouseNow, IFDataTipButton4Bar button, int seriesNum, IFChartGlyph chartGlyph) {
        button.makeSure4Drag(mouseNow.getX() - mouseStart.getX(), mouseNow.getY() - mouseStart.getY());
    }

    /**
     * 拖动结束后数据提示重新对准所选的数据点.
     */
    public void alignDataTip(int seriesNum, int categoryNum) {
        dealDataTip(seriesNum, categoryNum);
    }

    /**
     * 屏幕上的点换成绘图区中的点.
     */
    public IFPoint2D getTranslatePoint(IFPoint2D point) {
        return new IFPoint2D(point.getX() - bounds.getX(), point.getY() - bounds.getY());
    }

    /**
     * 地图钻取到下一层; 替身不载入下一层地图, 其它图形也没有下一层.
     */
    public void layerToDataPointNext(IFDataPoint4Map dataPoint, IFChartGlyph chartGlyph) {
    }
}
