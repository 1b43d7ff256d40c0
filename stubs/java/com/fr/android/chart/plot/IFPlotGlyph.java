package com.fr.android.chart.plot;

/**
 * 报表 SDK 缺失部分的替代: 图表的绘图区. (图表包的占位: 成员由图表包按其调用者补上.)
 */
public abstract class IFPlotGlyph {
}
