package com.fr.android.plugin;

import android.content.Context;

/**
 * 报表 SDK 缺失部分的替代: 应用不带任何报表插件, 启动时没有插件可启动.
 */
public class IFPluginManager {

    public static void startPlugins(Context context) {
    }
}
