/*
 * Connects the inspection list screen's tab radio group, its two radio buttons and the pager to
 * fields. Clicks on the back and search images are routed to the target's OnClick. Those two
 * images are not kept in fields, so unbind clears only the four stored references.
 */
package com.talromex.palmmall.mcre.device.inspection;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MInspectionListActivity$$ViewBinder<T extends MInspectionListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabs_rg, "field 'tabsRadioGroup'");
        target.tabsRadioGroup = finder.castView(view, R.id.tabs_rg, "field 'tabsRadioGroup'");
        view = finder.findRequiredView(source, R.id.rb_inspection, "field 'rbInspection'");
        target.rbInspection = finder.castView(view, R.id.rb_inspection, "field 'rbInspection'");
        view = finder.findRequiredView(source, R.id.rb_complete, "field 'rbComplete'");
        target.rbComplete = finder.castView(view, R.id.rb_complete, "field 'rbComplete'");
        view = finder.findRequiredView(source, R.id.viewpager_inspection, "field 'mHorizontalViewPager'");
        target.mHorizontalViewPager = finder.castView(view, R.id.viewpager_inspection, "field 'mHorizontalViewPager'");
        // The description mentions only the method because no field holds this view; it is looked
        // up solely to attach the click listener.
        view = finder.findRequiredView(source, R.id.img_back, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.OnClick(p0);
            }
        });
        // Both images share the single OnClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.img_search, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.OnClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.tabsRadioGroup = null;
        target.rbInspection = null;
        target.rbComplete = null;
        target.mHorizontalViewPager = null;
    }
}
