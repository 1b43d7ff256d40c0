package com.fr.android.bi.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 地图组件在前台留下的数据, 联动时由点中的区域名找出所在的各级区域名.
 * 数据中的区域为带 "x" (或 "name") 的对象, 下级区域在其 "children" 中.
 * 结果从点中的区域起, 依次为它的上级; 数据中没有这个区域时只有它自己.
 */
public class IFMapRelateHelper {

    private JSONObject mapData;

    public void setMapData(JSONObject mapData) {
        this.mapData = mapData;
    }

    public String[] getRegionNames(String regionName) {
        List<String> path = new ArrayList<String>();
        if (mapData == null || !find(mapData, regionName, path)) {
            path.clear();
            path.add(regionName);
        }
        return path.toArray(new String[path.size()]);
    }

    /**
     * 在 value 中找名为 regionName 的区域; 找到时 path 中为它和它的各级上级.
     */
    private boolean find(Object value, String regionName, List<String> path) {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (find(array.opt(i), regionName, path)) {
                    return true;
                }
            }
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            String name = object.has("x") ? object.optString("x") : object.optString("name", null);
            if (regionName != null && regionName.equals(name)) {
                path.add(name);
                return true;
            }
            JSONArray names = object.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                if (find(object.opt(names.optString(i)), regionName, path)) {
                    if (name != null && "children".equals(names.optString(i))) {
                        path.add(name);
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
