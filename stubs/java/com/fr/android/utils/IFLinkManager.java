package com.fr.android.utils;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.chart.IFChartWebEvent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 按 sessionID 保存每张模板的控件联动助手, 经它查控件和参数.
 * 没有该会话的助手时查询返回 null.
 */
public class IFLinkManager {

    private static final Map<String, IFFormLinkHelper> helpers = new HashMap<String, IFFormLinkHelper>();
    private static final Map<String, IFChartWebEvent> currentChartViews = new HashMap<String, IFChartWebEvent>();

    public static void addHelper(String sessionID, IFFormLinkHelper helper) {
        helpers.put(sessionID, helper);
    }

    /**
     * 该会话的联动助手, 控件值改变时经它联动.
     */
    public static IFFormLinkHelper getHelper(String sessionID) {
        return helpers.get(sessionID);
    }

    public static IFBaseWidget getWidget(String widgetName, String sessionID) {
        IFFormLinkHelper helper = helpers.get(sessionID);
        return helper == null ? null : helper.getWidget(widgetName);
    }

    public static IFBaseWidget getParameter(String widgetName, String sessionID) {
        IFFormLinkHelper helper = helpers.get(sessionID);
        return helper == null ? null : helper.getParameter(widgetName);
    }

    public static List<IFBaseWidget> getParameterList(String sessionID) {
        IFFormLinkHelper helper = helpers.get(sessionID);
        return helper == null ? null : helper.getParaList();
    }

    public static JSONObject getParameterResult(String sessionID) {
        IFFormLinkHelper helper = helpers.get(sessionID);
        return helper == null ? null : helper.getParaResult();
    }

    public static void setParameterResult(JSONObject result, String sessionID) {
        IFFormLinkHelper helper = helpers.get(sessionID);
        if (helper != null) {
            helper.setParaResult(result);
        }
    }

    /**
     * 记下该会话中正被触摸的组件的事件对象.
     */
    public static void setCurrentChartView(String sessionID, IFChartWebEvent event) {
        currentChartViews.put(sessionID, event);
    }
}
