package com.fr.android;

import android.content.Context;

import com.fr.android.stable.IFLogger;

/**
 * 报表 SDK 缺失部分的替代: 按类名创建模块并启动它.
 */
public class IFModuleHelper {

    private static final String TAG = "IFModuleHelper";

    public static void startModule(Context context, String className) {
        try {
            IFModule module = (IFModule) Class.forName(className).newInstance();
            module.startModule(context);
        } catch (Exception e) {
            IFLogger.i(TAG, "module not started: " + className + " " + e);
        }
    }
}
