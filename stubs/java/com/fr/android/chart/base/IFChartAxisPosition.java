package com.fr.android.chart.base;

/**
 * 报表 SDK 缺失部分的替代: 系列所用的值轴在左还是在右.
 */
public enum IFChartAxisPosition {
    AXIS_LEFT,
    AXIS_RIGHT
}
