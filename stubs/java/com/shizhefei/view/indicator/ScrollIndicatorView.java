// Stand-in for ScrollIndicatorView of the shizhefei Indicator library (com.shizhefei:ViewPagerIndicator),
// which no registry serves: a horizontally scrolling strip of tabs (filled by IndicatorViewPager from its
// adapter) that draws the ScrollBar behind the selected tab, follows the pager while it scrolls and keeps
// the selected tab in view.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class ScrollIndicatorView extends HorizontalScrollView {
    private final TabLayout tabLayout;
    private ScrollBar scrollBar;
    private OnTransitionTextListener onTransitionListener;
    private int currentItem;
    private float positionOffset;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabLayout = new TabLayout(context);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        tabLayout.invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        updateTabs();
    }

    /**
     * 设置第 position 个标签的视图, 点击时交给 onClickListener
     */
    void setTab(int position, View tab, View.OnClickListener onClickListener) {
        View old = position < tabLayout.getChildCount() ? tabLayout.getChildAt(position) : null;
        if (old != tab) {
            if (old != null) {
                tabLayout.removeViewAt(position);
            }
            if (tab.getParent() != null) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            tabLayout.addView(tab, position, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (tab instanceof TextView) {
            ((TextView) tab).setGravity(Gravity.CENTER);
        }
        tab.setOnClickListener(onClickListener);
    }

    ViewGroup getTabContainer() {
        return tabLayout;
    }

    View getTab(int position) {
        return position < tabLayout.getChildCount() ? tabLayout.getChildAt(position) : null;
    }

    void setTabCount(int count) {
        while (tabLayout.getChildCount() > count) {
            tabLayout.removeViewAt(tabLayout.getChildCount() - 1);
        }
    }

    /**
     * 选中 position, positionOffset 为滑向下一个标签的比例
     */
    void setCurrentItem(int position, float positionOffset) {
        this.currentItem = position;
        this.positionOffset = positionOffset;
        updateTabs();
    }

    private void updateTabs() {
        if (onTransitionListener != null) {
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                float selectPercent = 0;
                if (i == currentItem) {
                    selectPercent = 1 - positionOffset;
                } else if (i == currentItem + 1) {
                    selectPercent = positionOffset;
                }
                onTransitionListener.onTransition(tabLayout.getChildAt(i), selectPercent);
            }
        }
        tabLayout.invalidate();
        scrollToCurrent();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToCurrent();
    }

    // 让选中的标签居中显示
    private void scrollToCurrent() {
        float[] bounds = currentTabBounds();
        if (bounds != null && getWidth() > 0) {
            scrollTo((int) (bounds[0] + bounds[1] / 2 - getWidth() / 2), 0);
        }
    }

    // 当前(滑动中则按比例插值)标签的 left 与 width
    private float[] currentTabBounds() {
        int count = tabLayout.getChildCount();
        if (currentItem < 0 || currentItem >= count) {
            return null;
        }
        View tab = tabLayout.getChildAt(currentItem);
        float left = tab.getLeft();
        float width = tab.getWidth();
        if (positionOffset > 0 && currentItem + 1 < count) {
            View next = tabLayout.getChildAt(currentItem + 1);
            left += (next.getLeft() - tab.getLeft()) * positionOffset;
            width += (next.getWidth() - tab.getWidth()) * positionOffset;
        }
        return new float[]{left, width};
    }

    private class TabLayout extends LinearLayout {
        TabLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            float[] bounds = currentTabBounds();
            if (scrollBar != null && bounds != null && scrollBar.getSlideDrawable() != null) {
                Drawable drawable = scrollBar.getSlideDrawable();
                int tabHeight = getHeight();
                int width = scrollBar.getWidth((int) bounds[1]);
                int height = scrollBar.getHeight(tabHeight);
                int left = (int) (bounds[0] + (bounds[1] - width) / 2);
                // The bar is always centred vertically and drawn behind the tabs, before
                // super.dispatchDraw. The library places it by the ScrollBar's gravity, at the
                // top, bottom or centre, and either behind or over the tabs.
                int top = (tabHeight - height) / 2;
                drawable.setBounds(left, top, left + width, top + height);
                drawable.draw(canvas);
            }
            super.dispatchDraw(canvas);
        }
    }
}
