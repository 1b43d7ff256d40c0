package com.fr.android.chart.plot.datapoint;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 甘特图的数据点 (画法见 IFDataPoint).
 */
public class IFDataPoint4Gantt extends IFDataPoint {

    public IFDataPoint4Gantt(JSONObject jo) {
        super(jo);
    }
}
