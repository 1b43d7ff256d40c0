package com.fr.android.ui.layout;

import android.content.Context;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 报表 SDK 缺失部分的替代: 平板上的表单布局; 控件自己按平板换用平板的编辑附件.
 */
public class IFFitLayout4Pad extends IFLayout {

    public IFFitLayout4Pad(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options,
                           String sessionID, int entryinfoid) {
        super(context, jsCx, parentScope, options, sessionID, entryinfoid);
    }
}
