package com.fr.android.chart;

/**
 * 报表 SDK 缺失部分的替代: 图表响应操作的方式.
 */
public enum IFChartActionModel {
    ANIMATE
}
