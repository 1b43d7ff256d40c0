package com.fr.android.parameter.ui.action;

import android.content.Context;

import com.fr.android.report.R;

/**
 * 报表 SDK 缺失部分的替代: 工具栏上的翻页按钮.
 */
public class IFPageAction extends IFAction {

    public IFPageAction(Context context) {
        super(context, R.string.fr_page);
    }
}
