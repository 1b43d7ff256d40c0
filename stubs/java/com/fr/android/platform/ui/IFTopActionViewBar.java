package com.fr.android.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 报表 SDK 缺失部分的替代: 模板界面的顶部栏: 左边返回按钮 ("< 返回", 可只留箭头), 中间标题.
 */
public class IFTopActionViewBar extends LinearLayout {

    private static final String BACK_ARROW = "<";
    private static final String BACK_TEXT = " 返回";

    private final TextView back;
    private final TextView title;

    public IFTopActionViewBar(Context context) {
        this(context, null);
    }

    public IFTopActionViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        back = new TextView(context);
        back.setText(BACK_ARROW + BACK_TEXT);
        back.setPadding(24, 16, 24, 16);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void noShowBackText() {
        back.setText(BACK_ARROW);
    }

    public void setOnBackListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
