package com.fr.android.bi.parameter.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 报表 SDK 缺失部分的替代: 参数与设置界面的标题栏: 左按钮 (放弃, 交给 clean 监听), 标题, 右按钮 (确认返回,
 * 交给 back 监听).
 */
public class IFParaTitle extends LinearLayout {

    private final TextView leftButton;
    private final TextView title;
    private final TextView rightButton;

    public IFParaTitle(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        leftButton = new TextView(context);
        leftButton.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        rightButton = new TextView(context);
        rightButton.setPadding(padding, padding, padding, padding);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void addOnBackListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void addOnCleanListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }
}
