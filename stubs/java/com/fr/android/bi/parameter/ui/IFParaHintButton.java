package com.fr.android.bi.parameter.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

/**
 * 报表 SDK 缺失部分的替代: 多选列表底部的全选按钮. 选择模式下显示 "全选", 全部选中后显示
 * "取消全选" (isSelectAll 为真).
 */
public class IFParaHintButton extends TextView {

    private boolean selectMode;

    public IFParaHintButton(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 44)));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        setTextSize(16);
        setSelectMode(true);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        setText(selectMode ? R.string.fr_select_all : R.string.fr_cancel_select_all);
    }

    public boolean isSelectAll() {
        return !selectMode;
    }
}
