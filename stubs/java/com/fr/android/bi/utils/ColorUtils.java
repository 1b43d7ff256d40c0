package com.fr.android.bi.utils;

import android.graphics.Color;

/**
 * 报表 SDK 缺失部分的替代: 读颜色文字 ("#rrggbb" 等), 读不出时用给定的颜色.
 */
public class ColorUtils {

    public static int parse(String color, int defaultColor) {
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return defaultColor;
        }
    }
}
