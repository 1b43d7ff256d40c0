package com.fr.android.chart.plot.datapoint;

import com.fr.android.chart.shape.IFShape;

/**
 * 报表 SDK 缺失部分的替代: 数据点的画法, 持有排布时给出的图形 (之前为 null).
 */
public class IFDataPointDrawImpl {

    private IFShape shape;

    public IFShape getShape() {
        return shape;
    }

    public void setShape(IFShape shape) {
        this.shape = shape;
    }
}
