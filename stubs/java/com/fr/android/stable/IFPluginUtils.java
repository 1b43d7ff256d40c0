package com.fr.android.stable;

/**
 * 报表 SDK 缺失部分的替代: 记下组件放大时打开的界面类.
 */
public class IFPluginUtils {

    private static Class zoomClass;

    public static void registerZoomClass(Class clazz) {
        zoomClass = clazz;
    }
}
