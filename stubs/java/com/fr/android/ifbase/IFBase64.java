package com.fr.android.ifbase;

import android.util.Base64;

/**
 * 报表 SDK 缺失部分的替代: Base64 解码.
 */
public class IFBase64 {

    public static byte[] decode(String s) {
        return Base64.decode(s == null ? "" : s, Base64.DEFAULT);
    }
}
