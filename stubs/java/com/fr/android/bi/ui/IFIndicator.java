package com.fr.android.bi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 报表 SDK 缺失部分的替代: 页码指示 "当前页/总页数" (从 1 起). 自动隐藏时, 翻到一页后显示两秒再隐藏.
 */
public class IFIndicator extends TextView {

    private static final long HIDE_DELAY = 2000;

    private int total;
    private int current;
    private boolean autoHide;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    public IFIndicator(Context context) {
        this(context, null);
    }

    public IFIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setTotal(int total) {
        this.total = total;
        showPage();
    }

    public void gotoPage(int page) {
        this.current = page;
        showPage();
    }

    public int getCurrent() {
        return current;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    /**
     * 界面隐去了的指示 (GONE, 如只有一页时) 不再显示.
     */
    private void showPage() {
        setText(current + "/" + total);
        if (getVisibility() == GONE) {
            return;
        }
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        if (autoHide) {
            postDelayed(hide, HIDE_DELAY);
        }
    }
}
