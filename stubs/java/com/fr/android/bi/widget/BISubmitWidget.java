package com.fr.android.bi.widget;

import android.content.Context;

import com.fr.android.bi.model.IFBIBaseWidgetModel;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: BI 仪表板的查询按钮, 与提交按钮相同: 按过滤控件的值刷新组件.
 */
public class BISubmitWidget extends BICommonSubmit {

    public BISubmitWidget(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context, widgetModel);
    }

    public BISubmitWidget(Context context, JSONObject options, String sessionID, int entryInfoID, int width, int height, boolean appRelayout) {
        super(context, options, sessionID, entryInfoID, width, height, appRelayout);
    }
}
