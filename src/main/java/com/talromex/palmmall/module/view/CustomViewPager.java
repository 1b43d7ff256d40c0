/*
 * A ViewPager that takes no part in touch handling, so its pages change only through code.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手指滑动翻页的 ViewPager：页面只由底部标签调用 setCurrentItem 切换，
 * 触摸事件全部交给页面内的控件。
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both methods means a swipe never turns the page; touches go to the
        // page's own views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
