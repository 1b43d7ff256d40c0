// Stand-in for DrawableBar of the shizhefei Indicator library (com.shizhefei:ViewPagerIndicator), which no
// registry serves: a ScrollBar drawn with a drawable resource, by default as large as the tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class DrawableBar implements ScrollBar {
    private final Drawable drawable;

    /**
     * @param gravity 只有 CENTENT_BACKGROUND: 居中画在标签背后
     */
    public DrawableBar(Context context, int drawableId, Gravity gravity) {
        this.drawable = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public int getHeight(int tabHeight) {
        return tabHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public Drawable getSlideDrawable() {
        return drawable;
    }
}
