package com.fr.android.stable;

/**
 * 报表 SDK 缺失部分的替代: 相对位置.
 */
public enum IFPosition {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
