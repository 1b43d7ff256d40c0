package com.fr.android.bi.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 报表 SDK 缺失部分的替代: BI 组件取数出错时代替组件内容显示的视图: 图标, 出错文字, 详细信息.
 */
public class BIErrorView extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;
    private final TextView detailView;

    public BIErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.DKGRAY);
        detailView = new TextView(context);
        detailView.setGravity(Gravity.CENTER);
        detailView.setTextColor(Color.GRAY);
        detailView.setVisibility(GONE);
        addView(iconView);
        addView(textView);
        addView(detailView);
    }

    public void setErrorText(String text) {
        textView.setText(text);
    }

    public void setErrorText(int textId) {
        textView.setText(textId);
    }

    public void setErrorIcon(int drawableId) {
        iconView.setImageResource(drawableId);
    }

    public void setErrorDetailText(String detail) {
        detailView.setText(detail);
        detailView.setVisibility(detail == null || detail.length() == 0 ? GONE : VISIBLE);
    }
}
