package com.fr.android.parameter.ui.action;

import android.content.Context;

import com.fr.android.report.R;

/**
 * 报表 SDK 缺失部分的替代: 工具栏上的筛选按钮.
 */
public class IFFilterAction extends IFAction {

    public IFFilterAction(Context context) {
        super(context, R.string.fr_filter);
    }
}
