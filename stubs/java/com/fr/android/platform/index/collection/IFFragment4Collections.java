package com.fr.android.platform.index.collection;

/**
 * 报表 SDK 缺失部分的替代: 收藏列表; collectionsChange 标记收藏有变, 列表下次显示时重读.
 */
public class IFFragment4Collections {

    public static boolean collectionsChange = false;
}
