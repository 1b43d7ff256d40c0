package com.fr.android.stable;

import android.util.Log;

/**
 * 报表 SDK 缺失部分的替代: 日志.
 */
public class IFLogger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
