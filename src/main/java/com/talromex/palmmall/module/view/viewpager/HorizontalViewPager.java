/*
 * Adds no behaviour to ViewPager; it only supplies the two constructors for use from code or from
 * layout XML.
 */
package com.talromex.palmmall.module.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 左右翻页的 ViewPager（布局中使用）
 */
public class HorizontalViewPager extends ViewPager {

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
