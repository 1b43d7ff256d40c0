package com.fr.android.chart.plot.datapoint;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 股价图的数据点 (画法见 IFDataPoint).
 */
public class IFDataPoint4Stock extends IFDataPoint {

    public IFDataPoint4Stock(JSONObject jo) {
        super(jo);
    }
}
