package com.fr.android.bi.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: BI 组件之间的联动 (图表点中的数据, 表格点中的单元格).
 */
public interface IFBIRelateInterface {

    void doRelate(String widgetName, String seriesName, String cateName, JSONArray targetIds);

    void doTableRelate(JSONObject filter, String widgetName, String targetId);
}
