package com.fr.android.chart;

/**
 * 报表 SDK 缺失部分的替代: 一条线的样式 (颜色、线型、透明度), 由条件属性集合填入.
 */
public class IFLineStyleInfo {

    private IFChartAttrColor attrLineColor;
    private IFChartAttrLineStyle attrLineStyle;
    private IFChartAttrAlpha seriesAttrAlpha;

    public void setAttrLineColor(IFChartAttrColor attrLineColor) {
        this.attrLineColor = attrLineColor;
    }

    public void setAttrLineStyle(IFChartAttrLineStyle attrLineStyle) {
        this.attrLineStyle = attrLineStyle;
    }

    public void setSeriesAttrAlpha(IFChartAttrAlpha seriesAttrAlpha) {
        this.seriesAttrAlpha = seriesAttrAlpha;
    }
}
