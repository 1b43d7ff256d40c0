/*
 * Reports the vertical scroll position to a single listener. Each scroll change reaches
 * onScrollChanged, which passes the new top offset t on after the base class has handled it.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能报告滚动位置的 ScrollView：每次纵向滚动后回调 OnScrollListener.onScroll(scrollY)。
 */
public class MyScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scroll changes go unreported; setting a listener replaces the
        // previous one.
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    /**
     * 滚动回调
     */
    public interface OnScrollListener {
        /**
         * @param scrollY 当前纵向滚动距离
         */
        void onScroll(int scrollY);
    }
}
