package com.fr.android.stable;

/**
 * 报表 SDK 缺失部分的替代: 背景图片的摆放方式 (拉伸铺满 / 按比例居中).
 */
public enum IFImagePosition {
    EXTEND,
    ADJUST
}
