package com.fr.android.stable;

import android.graphics.Color;

/**
 * 报表 SDK 缺失部分的替代: 把 "rgb(r,g,b)" 或 "#rrggbb" 形式的颜色读成颜色值, 读不出时为黑色.
 */
public class IFColorUtils {

    public static int rgb2Color(String rgb) {
        if (rgb == null) {
            return Color.BLACK;
        }
        String s = rgb.trim();
        try {
            if (s.startsWith("rgb")) {
                String[] parts = s.substring(s.indexOf('(') + 1, s.indexOf(')')).split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                if (parts.length > 3) {
                    return Color.argb((int) (Float.parseFloat(parts[3].trim()) * 255), r, g, b);
                }
                return Color.rgb(r, g, b);
            }
            return Color.parseColor(s);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }
}
