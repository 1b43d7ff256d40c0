package com.fr.android.chart;

/**
 * 报表 SDK 缺失部分的替代: 组合图的条件属性 — 以柱形图画出的系列, 及其所用的值轴.
 */
public class IFChartAttrBarSeries extends IFChartAttrAxisPosition {
}
