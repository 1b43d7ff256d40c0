package com.fr.android.script;

import android.content.Context;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 报表 SDK 缺失部分的替代: 图表联动超链, 以超链参数刷新 options 的 "widgets" 中列出的各组件.
 */
public class IFChartRelateHyperlink extends IFHyperlink {

    private JSONArray widgets;

    public IFChartRelateHyperlink(Context context, org.mozilla.javascript.Context cx, Scriptable scope, String sessionid, JSONObject options,
                                  IFHyperLinkDynamicHandler hyperLinkDynamicHandler) {
        super(context, cx, scope, sessionid, options);
    }

    @Override
    protected void initOptions(JSONObject options) {
        widgets = options == null ? null : options.optJSONArray("widgets");
        initParameters();
    }

    @Override
    public void doHyperlink() {
        for (int i = 0; widgets != null && i < widgets.length(); i++) {
            IFBaseWidget widget = IFJSWebUtils.getChart(widgets.optString(i));
            if (widget != null) {
                widget.dealRelateReport(parameters);
            }
        }
    }
}
