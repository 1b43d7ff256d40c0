package com.fr.android.chart;

/**
 * 报表 SDK 缺失部分的替代: 条件属性 — 透明度 (替身画不透明的图形).
 */
public class IFChartAttrAlpha extends IFDataSeriesCondition {
}
