package com.fr.android.app.model;

/**
 * 报表 SDK 缺失部分的替代: 应用配置. 应用只在线使用报表, 不用离线模式.
 */
public class IFAppConfig {

    public static boolean isOffLine = false;

    public static boolean isOfflineUse() {
        return isOffLine;
    }
}
