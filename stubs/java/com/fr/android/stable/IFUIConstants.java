package com.fr.android.stable;

import android.graphics.Color;

/**
 * 报表 SDK 缺失部分的替代: 界面用的颜色常量.
 */
public class IFUIConstants {

    public static final int TEXT_COLOR_BLUE = Color.rgb(0x3b, 0x8c, 0xe4);
    public static final int TEXT_COLOR_RED = Color.rgb(0xe4, 0x4b, 0x4b);
    public static final int TEXT_COLOR_DARK = Color.rgb(0x33, 0x33, 0x33);
    public static final int TEXT_COLOR_LIGHT = Color.rgb(0x99, 0x99, 0x99);
    public static final int TEXT_COLOR_EDITOR = Color.rgb(0x66, 0x66, 0x66);
    public static final int TEXT_COLOR_ERROR_HINT = Color.rgb(0xf0, 0x5a, 0x4a);
    public static final int BI_TABLE_TEXT_COLOR = Color.rgb(0x1a, 0x1a, 0x1a);
    public static final int DIVIDING_LINE_GREY = Color.rgb(0xdd, 0xdd, 0xdd);
    public static final int MAIN_PAGE_SHADOW = Color.argb(0x80, 0, 0, 0);
    public static final int BACKGROUND_COLOR_FIELD_TARGET = Color.rgb(0xe8, 0xf4, 0xe4);
    public static final int BACKGROUND_COLOR_FIELD_DIMENSION = Color.rgb(0xe4, 0xee, 0xf8);
}
