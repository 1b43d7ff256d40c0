package com.fr.android.chart;

import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.plot.IFPlotGlyph;
import com.fr.android.chart.plot.datapoint.IFDataPoint;

/**
 * 报表 SDK 缺失部分的替代: 一张图表的状态 (绘图区, 当前选中的图形, 刷新与动画标记), 供图形响应手势时读写;
 * 由图表的绘制者持有和读取.
 */
public class IFChartGlyph {

    /**
     * 图表点击的接收者.
     */
    public interface ChartDelegate {
        void singleTap(IFDataPoint point);
    }

    private IFPlotGlyph plotGlyph;
    private ChartDelegate chartDelegate;
    private Object legendGlyph;
    private IFChartHandler foundGlyph;
    private IFChartActionModel actionModel;
    private String hyperlink;
    private boolean disTouchMove;
    private boolean dragging;
    private boolean needAnimateDraw;
    private boolean needRefreshNoAnimate;
    private boolean doRelateOnly;
    private boolean needLayout;

    public IFPlotGlyph getPlotGlyph() {
        return plotGlyph;
    }

    public ChartDelegate getChartDelegate() {
        return chartDelegate;
    }

    public void setLegendGlyph(Object legendGlyph) {
        this.legendGlyph = legendGlyph;
    }

    /**
     * 记下手势命中的图形.
     */
    public void findWithGlyph(IFChartHandler glyph) {
        this.foundGlyph = glyph;
    }

    public void setActionModel(IFChartActionModel actionModel) {
        this.actionModel = actionModel;
    }

    /**
     * 点中带超链的图形时记下超链, dealHyperlink 时按它跳转.
     */
    public void getClickAttr(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    public void dealHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    public void refreshLayoutAndChangeAxis() {
        needLayout = true;
        needAnimateDraw = true;
    }

    public void refreshNoLayoutNoChangeAxis() {
        needLayout = false;
        needRefreshNoAnimate = true;
    }

    public void setDisTouchMove(boolean disTouchMove) {
        this.disTouchMove = disTouchMove;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setNeedAnimateDraw(boolean needAnimateDraw) {
        this.needAnimateDraw = needAnimateDraw;
    }

    public void setNeedRefreshNoAnimate(boolean needRefreshNoAnimate) {
        this.needRefreshNoAnimate = needRefreshNoAnimate;
    }

    public void setDoRelateOnly(boolean doRelateOnly) {
        this.doRelateOnly = doRelateOnly;
    }
}
