/*
 * A ViewPager subclass with the two standard constructors and no behaviour of its own.
 */
package com.talromex.palmmall.module.view.image;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 图片浏览用的 ViewPager
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
