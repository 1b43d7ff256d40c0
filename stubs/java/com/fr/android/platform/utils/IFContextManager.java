package com.fr.android.platform.utils;

import android.content.Context;

/**
 * 报表 SDK 缺失部分的替代: 保存应用的 Context 和 SDK 当前的会话状态供各处取用.
 */
public class IFContextManager {

    private static Context deviceContext;
    private static String currentSessionid = "";
    private static boolean doingRefresh;
    private static boolean noShowCollectButton;

    /**
     * BI 模板当前的 sessionID.
     */
    public static String bisessionID = "";

    public static void registerDeviceContext(Context context) {
        deviceContext = context;
    }

    public static Context getDeviceContext() {
        return deviceContext;
    }

    public static String getCurrentSessionid() {
        return currentSessionid;
    }

    public static void setCurrentSessionid(String sessionid) {
        currentSessionid = sessionid;
    }

    public static boolean isDoingRefresh() {
        return doingRefresh;
    }

    public static void setDoingRefresh(boolean refresh) {
        doingRefresh = refresh;
    }

    public static boolean isNoShowCollectButton() {
        return noShowCollectButton;
    }

    /**
     * 当前线程的 JS 执行环境, 没有时进入一个解释执行的环境.
     */
    public static org.mozilla.javascript.Context getJsCx() {
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.getCurrentContext();
        if (cx == null) {
            cx = org.mozilla.javascript.Context.enter();
            cx.setOptimizationLevel(-1);
        }
        return cx;
    }

    /**
     * 地址去掉 "?" 之后的部分, 得到服务器地址: "http://h/WebReport/ReportServer?formlet=a.frm" 得
     * "http://h/WebReport/ReportServer".
     */
    public static String getServerFromString(String url) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        return q >= 0 ? url.substring(0, q) : url;
    }
}
