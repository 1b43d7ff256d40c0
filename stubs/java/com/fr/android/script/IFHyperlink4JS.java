package com.fr.android.script;

import android.content.Context;

import com.fr.android.ifbase.IFMozillaJSUtils;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 报表 SDK 缺失部分的替代: JavaScript 超链, 在控件的 scope 里执行 options 的 "javascript" 脚本.
 */
public class IFHyperlink4JS extends IFHyperlink {

    private String javascript;

    public IFHyperlink4JS(Context context, org.mozilla.javascript.Context cx, Scriptable scope, String sessionid, JSONObject options,
                          IFHyperLinkDynamicHandler hyperLinkDynamicHandler) {
        super(context, cx, scope, sessionid, options);
    }

    @Override
    protected void initOptions(JSONObject options) {
        javascript = options == null ? "" : options.optString("javascript");
    }

    @Override
    public void doHyperlink() {
        IFMozillaJSUtils.fireEvent(cx, scope, javascript);
    }
}
