/*
 * Draws a bottom tab whose text and top icon share one color, blended between gray and the
 * layout's text color. The selected color is captured once at construction, before the first
 * setIconAlpha call overwrites the text color; after that, callers drive selection through
 * setIconAlpha only.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 底部导航标签：图标(android:drawableTop)加文字(android:text)。setIconAlpha(0..1) 设置选中程度，
 * 0 为未选中(灰色)，1 为选中(布局中 android:textColor 的颜色)，图标和文字一起着色。
 */
public class BottomTabView extends TextView {

    private static final int NORMAL_COLOR = Color.parseColor("#999999");
    private int mSelectColor;

    public BottomTabView(Context context) {
        super(context);
        init();
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Must be read before setIconAlpha(0) below, which replaces the text color with plain
        // gray.
        mSelectColor = getCurrentTextColor();
        setIconAlpha(0.0f);
    }

    /**
     * 选中程度，0 未选中，1 选中
     */
    public void setIconAlpha(float alpha) {
        int color = blend(NORMAL_COLOR, mSelectColor, alpha);
        setTextColor(ColorStateList.valueOf(color));
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other users of the same drawable resource.
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
        invalidate();
    }

    private static int blend(int from, int to, float r) {
        // Each channel moves linearly: blue going from 0x99 (153) to 0 at r = 0.5 gives 153 + (0 -
        // 153) * 0.5 = 76.5, truncated to 76.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * r);
        int red = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * r);
        int green = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * r);
        int blue = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * r);
        return Color.argb(a, red, green, blue);
    }
}
