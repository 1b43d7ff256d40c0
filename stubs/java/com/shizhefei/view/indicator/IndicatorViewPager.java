// Stand-in for IndicatorViewPager of the shizhefei Indicator library (com.shizhefei:ViewPagerIndicator),
// which no registry serves: binds a ScrollIndicatorView to a ViewPager. The adapter gives one tab view
// and one fragment per page; tapping a tab opens its page, paging moves the tab highlight, and the
// adapter's notifyDataSetChanged rebuilds both.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;
    private IndicatorFragmentPagerAdapter adapter;

    public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int scrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IndicatorViewPager.this.indicatorView.setCurrentItem(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    IndicatorViewPager.this.indicatorView.setCurrentItem(position, 0);
                }
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.indicatorViewPager = this;
        viewPager.setAdapter(adapter.pagerAdapter);
        updateTabs();
    }

    private void updateTabs() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = adapter.getViewForTab(i, indicatorView.getTab(i), indicatorView.getTabContainer());
            indicatorView.setTab(i, tab, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, false);
                }
            });
        }
        indicatorView.setTabCount(count);
        indicatorView.setCurrentItem(viewPager.getCurrentItem(), 0);
    }

    /**
     * 每页一个标签视图和一个 Fragment
     */
    public static abstract class IndicatorFragmentPagerAdapter {
        private final PagerAdapter pagerAdapter;
        private IndicatorViewPager indicatorViewPager;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentStatePagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    // 数据变化后重新创建各页
                    return POSITION_NONE;
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
            if (indicatorViewPager != null) {
                indicatorViewPager.updateTabs();
            }
        }
    }
}
