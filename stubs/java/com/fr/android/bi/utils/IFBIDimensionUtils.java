package com.fr.android.bi.utils;

import com.fr.android.bi.model.KeyCompat;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 由维度和点中的值生成一项过滤 (联动、钻取用).
 */
public class IFBIDimensionUtils {

    /**
     * {filterType: 32, filterValue: {type: 1, value: [value]}, _src: 维度的数据来源}. 过滤只看维度的字段,
     * 来自哪个指标 (originalTargetName) 不影响它.
     */
    public static JSONObject createFilterItem(IFBIDimensionModel dimension, String value, String originalTargetName) {
        KeyCompat keyCompat = KeyCompat.get();
        JSONObject item = new JSONObject();
        try {
            JSONObject filterValue = new JSONObject();
            filterValue.put("type", 1);
            filterValue.put("value", new JSONArray().put(value));
            item.put(keyCompat.filterType, 32);
            item.put(keyCompat.filterValue, filterValue);
            item.put("_src", dimension.getSrc().toJSON());
        } catch (JSONException e) {
            // 键是合法的
        }
        return item;
    }
}
