package com.fr.android.stable;

import android.util.Log;

/**
 * 报表 SDK 缺失部分的替代: 日志.
 */
public class IFLogger {

    private static final String TAG = "FR";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
