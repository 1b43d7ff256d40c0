/*
 * Returns pages straight from a list the caller owns and tells the pager to identify each page by
 * its fragment instance rather than by its position.
 */
package com.talromex.palmmall.module.view.viewpager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 可替换页面的 Fragment 适配器：页面按 Fragment 实例区分，
 * 列表中换成新的 Fragment 后重新设置适配器（或刷新）即显示新页面，而不是沿用旧的。
 */
public class FragmentDynamicsAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so changes the caller makes to the list take effect at the next refresh.
     */
    private List<Fragment> fragments;

    public FragmentDynamicsAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags the fragments it keeps by item id; deriving the id from the
        // instance gives a replacement fragment a new id, so the old one is not found and reused.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every current page as gone and ask for it
        // again, which picks up replaced fragments.
        return POSITION_NONE;
    }
}
