package com.fr.android.parameter.ui.action;

import android.content.Context;

import com.fr.android.report.R;

/**
 * 报表 SDK 缺失部分的替代: 工具栏上的收藏按钮, 按模板是否已收藏显示 "收藏" 或 "已收藏".
 */
public class IFCollectAction extends IFAction {

    public IFCollectAction(Context context) {
        super(context, R.string.fr_collect);
    }

    public IFAction show(boolean collected) {
        setSelected(collected);
        setText(collected ? R.string.fr_collected : R.string.fr_collect);
        return this;
    }
}
