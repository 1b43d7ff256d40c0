package com.fr.android.stable;

/**
 * 报表 SDK 缺失部分的替代: SDK 的版本信息. 应用不开开发者选项, 所以监控信息不收集.
 */
public class IFVersionInfo {

    private static final String VERSION = "1.0";

    public static boolean isDevOption() {
        return false;
    }

    public static String getVersionInfo() {
        return VERSION;
    }
}
