// Stand-in for OnTransitionTextListener of the shizhefei Indicator library (com.shizhefei:ViewPagerIndicator),
// which no registry serves: colours a tab's text between the unselected and the selected colour as the
// pager moves towards or away from that tab.
package com.shizhefei.view.indicator.transition;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {
    private int selectColor = Color.BLACK;
    private int unSelectColor = Color.GRAY;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /**
     * @param selectPercent 0: 未选中, 1: 选中, 中间值: 滑动中
     */
    public void onTransition(View tabItemView, float selectPercent) {
        if (tabItemView instanceof TextView) {
            ((TextView) tabItemView).setTextColor(blend(unSelectColor, selectColor, selectPercent));
        }
    }

    private static int blend(int from, int to, float percent) {
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * percent),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * percent),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * percent),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * percent));
    }
}
