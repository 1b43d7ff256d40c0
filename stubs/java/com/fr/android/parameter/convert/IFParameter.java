package com.fr.android.parameter.convert;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 模板的一个参数: 名字, 值, 选项, 依赖的其它参数 (值依赖和选项依赖) 及依赖参数的当前值.
 */
public interface IFParameter {

    String getWidgetName();

    void setValue(String value);

    void setData(JSONArray data);

    JSONArray getValueDependeceArray();

    JSONArray getOptionsDependenceArray();

    JSONObject getOptionsDependenceValue();

    void setOptionsDependenceValue(JSONObject value);

    void setNeedRefresh(boolean needRefresh);
}
