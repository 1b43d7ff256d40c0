package com.fr.android.utils;

/**
 * 报表 SDK 缺失部分的替代: 把模板名中的非 ASCII 字符编成 [十六进制码] 放进 URL, 及其反向解码.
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

    public static boolean isCJKEncoded(String text) {
        return text != null && text.matches("(?s).*\\[[0-9a-fA-F]{2,4}\\].*");
    }

    /**
     * "[4e2d]" 还原为对应的字符; 方括号内不是十六进制码的部分原样保留.
     */
    public static String cjkDecode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int end = c == '[' ? text.indexOf(']', i) : -1;
            if (end > i + 1) {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 1, end), 16));
                    i = end + 1;
                    continue;
                } catch (NumberFormatException e) {
                    // 不是编码, 原样保留
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
