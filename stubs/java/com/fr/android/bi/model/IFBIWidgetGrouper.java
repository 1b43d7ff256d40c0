package com.fr.android.bi.model;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 把仪表板的组件 (popConfig 的 "widgets") 分成手机上逐页展示的组. 这里不重建排版引擎:
 * 有组件时全部组件为一组, 组内顺序由各组件的 indexOfLayout 决定.
 */
public class IFBIWidgetGrouper {

    private final JSONObject popConfig;

    public IFBIWidgetGrouper(JSONObject popConfig) {
        this.popConfig = popConfig;
    }

    public int getGroupNum() {
        JSONObject widgets = popConfig == null ? null : popConfig.optJSONObject("widgets");
        return widgets == null || widgets.length() == 0 ? 0 : 1;
    }

    /**
     * 第 index 组: 含 "widgets" 的对象.
     */
    public JSONObject getGroup(int index) {
        return popConfig;
    }
}
