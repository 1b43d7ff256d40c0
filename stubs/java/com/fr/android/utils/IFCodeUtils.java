package com.fr.android.utils;

/**
 * 报表 SDK 缺失部分的替代: 把模板名中的非 ASCII 字符编成 [十六进制码] 放进 URL.
 */
public class IFCodeUtils {

    public static String cjkEncode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 127) {
                sb.append('[').append(Integer.toHexString(c)).append(']');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
