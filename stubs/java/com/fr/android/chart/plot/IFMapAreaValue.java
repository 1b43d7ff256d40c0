package com.fr.android.chart.plot;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 地图一个区域的各项指标 (数据中的 "titleValues").
 */
public class IFMapAreaValue {

    private final List<IFMapTitleValue> titleValues = new ArrayList<IFMapTitleValue>();

    public IFMapAreaValue(JSONObject data) {
        JSONArray array = data == null ? null : data.optJSONArray("titleValues");
        for (int i = 0; array != null && i < array.length(); i++) {
            titleValues.add(new IFMapTitleValue(array.optJSONObject(i)));
        }
    }

    public int titleValueSize() {
        return titleValues.size();
    }

    public IFMapTitleValue getTitleValue(int index) {
        return titleValues.get(index);
    }
}
