package com.fr.android.chart.plot.datapoint;

/**
 * 报表 SDK 缺失部分的替代: 图表中的一个数据点. (图表包的占位: 成员由图表包按其调用者补上.)
 */
public abstract class IFDataPoint {
}
