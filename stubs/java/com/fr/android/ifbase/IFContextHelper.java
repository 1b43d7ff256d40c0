package com.fr.android.ifbase;

import android.app.Activity;
import android.content.Context;

import com.fr.android.platform.utils.IFContextManager;

/**
 * 报表 SDK 缺失部分的替代: 取应用的 Context, 判断界面是否仍在运行.
 */
public class IFContextHelper {

    public static Context getDeviceContext() {
        return IFContextManager.getDeviceContext();
    }

    public static boolean isActivityRunning(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return false;
    }
}
