package com.fr.android.platform.utils;

import android.content.Context;

/**
 * 报表 SDK 缺失部分的替代: 保存应用的 Context 供 SDK 各处取用.
 */
public class IFContextManager {

    private static Context deviceContext;

    public static void registerDeviceContext(Context context) {
        deviceContext = context;
    }

    public static Context getDeviceContext() {
        return deviceContext;
    }
}
