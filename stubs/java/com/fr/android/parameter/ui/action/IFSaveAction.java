package com.fr.android.parameter.ui.action;

import android.content.Context;

import com.fr.android.report.R;

/**
 * 报表 SDK 缺失部分的替代: 工具栏上的保存按钮.
 */
public class IFSaveAction extends IFAction {

    public IFSaveAction(Context context) {
        super(context, R.string.fr_save);
    }
}
