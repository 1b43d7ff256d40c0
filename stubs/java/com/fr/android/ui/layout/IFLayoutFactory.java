package com.fr.android.ui.layout;

import android.content.Context;

import com.fr.android.stable.IFDeviceUtils;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 报表 SDK 缺失部分的替代: 按设备和屏幕方向建出表单布局; 没有布局设置时返回 null.
 */
public class IFLayoutFactory {

    public static IFLayout createLayout(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options,
                                        String sessionID, int entryinfoid, int showWidth, int showHeight) {
        if (options == null) {
            return null;
        }
        if (IFDeviceUtils.isPad()) {
            return new IFFitLayout4Pad(context, jsCx, parentScope, options, sessionID, entryinfoid);
        }
        if (IFDeviceUtils.isLandScape(context)) {
            return new IFFitLayout4PhoneHorizontal(context, jsCx, parentScope, options, sessionID, entryinfoid);
        }
        return new IFLayout(context, jsCx, parentScope, options, sessionID, entryinfoid);
    }
}
