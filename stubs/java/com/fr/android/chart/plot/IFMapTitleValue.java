package com.fr.android.chart.plot;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 地图区域的一项指标 (标题、值、百分比).
 */
public class IFMapTitleValue {

    private final String title;
    private final double value;
    private final double percentValue;

    public IFMapTitleValue(JSONObject data) {
        title = data == null ? "" : data.optString("title");
        value = data == null ? 0 : data.optDouble("value", 0);
        percentValue = data == null ? 0 : data.optDouble("percentValue", 0);
    }

    public String getTitle() {
        return title;
    }

    public double getValue() {
        return value;
    }

    public double getPercentValue() {
        return percentValue;
    }
}
