package com.fr.android.bi.ui;

import android.view.MotionEvent;

import com.fr.android.bi.utils.IFBIRelateInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: BI 组件在表单中的接口: 组件设置, 联动的过滤条件, 参数过滤, 数据.
 */
public interface IFBIWidgetInterface {

    void setWidgetName(String widgetName);

    void fireEventSingleUp(MotionEvent event);

    String getDepParaMapStr();

    String getTextFromValue(String value);

    /**
     * 点中的分类和系列值换成给目标组件的联动条件.
     */
    JSONObject getRelateOptions(String seriesName, String cateName, String originalTargetNameID, String targetID);

    void doRelate(JSONObject jsonObject);

    void doFilterParameter(JSONObject parameter);

    void setData(JSONArray jsonArray);

    JSONArray getData();

    boolean isReport();

    void setRelateInterface(IFBIRelateInterface relateInterface);

    String getBIWidgetId();

    JSONObject getWidgetOptions();
}
