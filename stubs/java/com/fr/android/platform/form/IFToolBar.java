package com.fr.android.platform.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 报表 SDK 缺失部分的替代: 模板底部的工具栏, 含筛选和收藏两个按钮.
 */
public class IFToolBar extends LinearLayout {

    protected ImageView filterButton;
    protected ImageView collectButton;

    public IFToolBar(Context context) {
        this(context, null);
    }

    public IFToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        filterButton = new ImageView(context);
        collectButton = new ImageView(context);
        addView(filterButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(collectButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void hideFilter(boolean hide) {
        filterButton.setVisibility(hide ? GONE : VISIBLE);
    }

    public void hideCollect() {
        collectButton.setVisibility(GONE);
    }

    public void setCollectIcon(int resId) {
        collectButton.setImageResource(resId);
    }
}
