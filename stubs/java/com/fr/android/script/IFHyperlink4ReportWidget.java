package com.fr.android.script;

import android.content.Context;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 报表 SDK 缺失部分的替代: 联动组件超链, 以超链参数刷新 options 的 "widgetName" 所指的组件.
 */
public class IFHyperlink4ReportWidget extends IFHyperlink {

    private String widgetName;

    public IFHyperlink4ReportWidget(Context context, org.mozilla.javascript.Context cx, Scriptable scope, String sessionid, JSONObject options,
                                    IFHyperLinkDynamicHandler hyperLinkDynamicHandler) {
        super(context, cx, scope, sessionid, options);
    }

    @Override
    protected void initOptions(JSONObject options) {
        widgetName = options == null ? "" : options.optString("widgetName");
        initParameters();
    }

    @Override
    public void doHyperlink() {
        IFBaseWidget widget = IFJSWebUtils.getChart(widgetName);
        if (widget != null) {
            widget.dealRelateReport(parameters);
        }
    }
}
