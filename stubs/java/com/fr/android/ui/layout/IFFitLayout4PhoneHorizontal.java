package com.fr.android.ui.layout;

import android.content.Context;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 报表 SDK 缺失部分的替代: 手机横屏的表单布局, 高度可定为给定的像素数 (0 表示填满父布局).
 */
public class IFFitLayout4PhoneHorizontal extends IFLayout {

    public IFFitLayout4PhoneHorizontal(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options,
                                       String sessionID, int entryinfoid) {
        super(context, jsCx, parentScope, options, sessionID, entryinfoid);
    }

    public void setAbsHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }
}
