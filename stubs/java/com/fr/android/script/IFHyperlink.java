package com.fr.android.script;

import android.content.Context;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 报表 SDK 缺失部分的替代: 一条超链 (类型见 options 的 "type"). 构造时交给子类读取 options,
 * 参数取自 options 的 "para" (JSON 对象或 a=1&b=2), 以文字保存; doHyperlink 打开超链.
 */
public abstract class IFHyperlink {

    protected Context context;
    protected org.mozilla.javascript.Context cx;
    protected Scriptable scope;
    protected String sessionid;
    protected JSONObject options;
    protected String parameters = "";

    public IFHyperlink(Context context, org.mozilla.javascript.Context cx, Scriptable scope, String sessionid, JSONObject options) {
        this.context = context;
        this.cx = cx;
        this.scope = scope;
        this.sessionid = sessionid;
        this.options = options;
        initOptions(options);
    }

    protected abstract void initOptions(JSONObject options);

    public abstract void doHyperlink();

    protected void initParameters() {
        if (options == null) {
            parameters = "";
        } else {
            JSONObject para = options.optJSONObject("para");
            parameters = para != null ? para.toString() : options.optString("para");
        }
    }

    public String getType() {
        return options == null ? "" : options.optString("type");
    }

    public JSONObject getOptions() {
        return options;
    }
}
