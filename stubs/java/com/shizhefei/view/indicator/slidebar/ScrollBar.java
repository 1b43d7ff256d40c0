// Stand-in for ScrollBar of the shizhefei Indicator library (com.shizhefei:ViewPagerIndicator), which no
// registry serves: the highlight that ScrollIndicatorView draws behind the selected tab, sized from the tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.drawable.Drawable;

public interface ScrollBar {
    enum Gravity {
        // 居中, 画在标签文字的背后
        CENTENT_BACKGROUND
    }

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    Drawable getSlideDrawable();
}
