/*
 * Adds nothing to MyFragmentPagerAdapter; pages come from the given fragment list in order.
 */
package com.talromex.palmmall.module.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 按列表顺序显示一组 Fragment 的 ViewPager 适配器(与 MyFragmentPagerAdapter 相同)。
 */
public class PageFragmentAdapter extends MyFragmentPagerAdapter {

    public PageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
