package com.fr.android.chart;

/**
 * 报表 SDK 缺失部分的替代: 条件属性 — 线型 (替身只画实线).
 */
public class IFChartAttrLineStyle extends IFDataSeriesCondition {
}
