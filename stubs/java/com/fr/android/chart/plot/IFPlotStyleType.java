package com.fr.android.chart.plot;

/**
 * 报表 SDK 缺失部分的替代: 绘图区的样式 (数据中的 "plotStyle"). 外推式的环形图在外圈留出空间.
 */
public class IFPlotStyleType {

    public static final int STYLE_NONE = 0;
    public static final int STYLE_OUTER = 1;
}
