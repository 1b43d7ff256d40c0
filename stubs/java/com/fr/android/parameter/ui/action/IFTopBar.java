package com.fr.android.parameter.ui.action;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.fr.android.report.R;
import com.fr.android.stable.IFHelper;

/**
 * 报表 SDK 缺失部分的替代: 顶部栏: 返回按钮 ("<", 开启返回文字时为 "< 返回"), 标题, 其后是操作按钮.
 */
public class IFTopBar extends IFBottomBar {

    private final TextView back;
    private final TextView title;

    public IFTopBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = IFHelper.dip2px(context, 10);
        back = new TextView(context);
        back.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        setShowBackTextEnabled(true);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setShowBackTextEnabled(boolean enabled) {
        back.setText(enabled ? "< " + getContext().getString(R.string.fr_back) : "<");
    }

    public void setOnBackListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
