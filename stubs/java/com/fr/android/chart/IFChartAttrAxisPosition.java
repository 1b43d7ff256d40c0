package com.fr.android.chart;

import com.fr.android.chart.base.IFChartAxisPosition;

/**
 * 报表 SDK 缺失部分的替代: 条件属性 — 系列所用的值轴 (默认左轴).
 */
public class IFChartAttrAxisPosition extends IFDataSeriesCondition {

    private IFChartAxisPosition axisPosition = IFChartAxisPosition.AXIS_LEFT;

    public IFChartAxisPosition getAxisPosition() {
        return axisPosition;
    }

    public void setAxisPosition(IFChartAxisPosition axisPosition) {
        this.axisPosition = axisPosition;
    }
}
