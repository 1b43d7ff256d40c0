package com.fr.android.chart;

/**
 * 报表 SDK 缺失部分的替代: 条件属性 — 颜色.
 */
public class IFChartAttrColor extends IFDataSeriesCondition {

    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
