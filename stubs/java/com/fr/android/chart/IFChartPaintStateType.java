package com.fr.android.chart;

/**
 * 报表 SDK 缺失部分的替代: 系列的显示状态. 在图例中隐藏的系列不参与布局.
 */
public enum IFChartPaintStateType {
    NORMAL,
    HIDE;

    public static boolean notCalculateLayout(IFChartPaintStateType state) {
        return state == HIDE;
    }
}
