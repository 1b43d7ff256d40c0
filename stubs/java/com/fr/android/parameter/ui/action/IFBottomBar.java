package com.fr.android.parameter.ui.action;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 报表 SDK 缺失部分的替代: 放操作按钮的工具栏. (表单包的占位: 成员由表单包按其调用者补上.)
 */
public class IFBottomBar extends LinearLayout {

    public IFBottomBar(Context context) {
        super(context);
    }
}
