/*
 * Measures itself with a very large AT_MOST height so that all rows are laid out at full size, and
 * the enclosing scroll parent handles the scrolling.
 */
package com.talromex.palmmall.module.view.sliderdelete;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 展开全部行高度的 SliderListView（放在 ScrollView 中使用）
 */
public class MySliderListView extends SliderListView {

    public MySliderListView(Context context) {
        super(context);
    }

    public MySliderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySliderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to fit
        // the remaining 30 bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
