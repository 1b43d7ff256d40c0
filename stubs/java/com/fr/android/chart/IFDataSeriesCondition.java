package com.fr.android.chart;

/**
 * 报表 SDK 缺失部分的替代: 条件属性中的一项 (颜色、线型、透明度、坐标轴位置…), 同一条件属性中每类至多一项.
 */
public abstract class IFDataSeriesCondition {
}
