package com.fr.android.script;

import android.content.Context;

import com.fr.android.utils.IFHyperLinkDynamicHandler;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 报表 SDK 缺失部分的替代: 动态超链, 以超链参数刷新当前模板 (交给打开模板的界面处理).
 */
public class IFHyperLink4Dynamic extends IFHyperlink {

    private IFHyperLinkDynamicHandler hyperLinkDynamicHandler;

    public IFHyperLink4Dynamic(Context context, org.mozilla.javascript.Context cx, Scriptable scope, String sessionid, JSONObject options,
                               IFHyperLinkDynamicHandler hyperLinkDynamicHandler) {
        super(context, cx, scope, sessionid, options);
        this.hyperLinkDynamicHandler = hyperLinkDynamicHandler;
    }

    @Override
    protected void initOptions(JSONObject options) {
        initParameters();
    }

    @Override
    public void doHyperlink() {
        if (hyperLinkDynamicHandler != null) {
            hyperLinkDynamicHandler.doHyperLinkDynamic(parameters);
        }
    }
}
