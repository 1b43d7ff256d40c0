package com.fr.android.ifbase;

import android.content.Context;

/**
 * 报表 SDK 缺失部分的替代: SDK 的静态名称无需按语言转换, 这里不做任何事.
 */
public class IFStaticName {

    public static void convertNames(Context context) {
    }
}
