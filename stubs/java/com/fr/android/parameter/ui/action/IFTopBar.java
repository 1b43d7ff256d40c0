package com.fr.android.parameter.ui.action;

import android.content.Context;

/**
 * 报表 SDK 缺失部分的替代: 顶部栏, 即带标题和返回的工具栏. (表单包的占位: 成员由表单包按其调用者补上.)
 */
public class IFTopBar extends IFBottomBar {

    public IFTopBar(Context context) {
        super(context);
    }
}
