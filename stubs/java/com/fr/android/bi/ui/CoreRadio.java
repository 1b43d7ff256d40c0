package com.fr.android.bi.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

/**
 * 报表 SDK 缺失部分的替代: 参数列表中的一行: 前面是勾选标记 (多选为方框, 单选为圆圈, 添加按钮为 +),
 * 后面是文字.
 */
public class CoreRadio extends LinearLayout {

    private final TextView mark;
    private final TextView text;
    private boolean multiChoice;
    private boolean chosen;
    private boolean addButton;

    public CoreRadio(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = IFHelper.dip2px(context, 12);
        setPadding(padding + padding / 3, padding, padding, padding);
        mark = new TextView(context);
        mark.setTextSize(18);
        mark.setPadding(0, 0, padding, 0);
        text = new TextView(context);
        text.setTextSize(15);
        text.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        refreshMark();
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
        refreshMark();
    }

    public void setAddButton() {
        addButton = true;
        refreshMark();
    }

    public void select() {
        chosen = true;
        refreshMark();
    }

    public void deselect() {
        chosen = false;
        refreshMark();
    }

    public void setText(CharSequence value) {
        text.setText(value);
    }

    public String getText() {
        return text.getText().toString();
    }

    private void refreshMark() {
        if (addButton) {
            mark.setText("+");
        } else if (multiChoice) {
            mark.setText(chosen ? "\u2611" : "\u2610");
        } else {
            mark.setText(chosen ? "\u25C9" : "\u25CB");
        }
        mark.setTextColor(chosen || addButton ? IFUIConstants.TEXT_COLOR_BLUE : IFUIConstants.TEXT_COLOR_LIGHT);
    }
}
