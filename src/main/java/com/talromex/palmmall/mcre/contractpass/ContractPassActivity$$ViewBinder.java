/*
 * Connects a ContractPassActivity to its inflated views. It looks up the tab indicator and the
 * view pager by id and stores them in the target's fields. It then gives the add button and both
 * title-bar image buttons a click listener, and each listener forwards to target.onClick. bind
 * must run before the activity touches those fields; unbind clears only the two fields and leaves
 * the listeners attached to the views.
 */
package com.talromex.palmmall.mcre.contractpass;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class ContractPassActivity$$ViewBinder<T extends ContractPassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the layout, and it puts the quoted
        // description in the error message. So every id bound here must exist in the activity's
        // layout.
        view = finder.findRequiredView(source, R.id.moretab_indicator, "field 'moreTabIndicator'");
        target.moreTabIndicator = finder.castView(view, R.id.moretab_indicator, "field 'moreTabIndicator'");
        view = finder.findRequiredView(source, R.id.moretab_viewPager, "field 'moreTabViewPager'");
        target.moreTabViewPager = finder.castView(view, R.id.moretab_viewPager, "field 'moreTabViewPager'");
        view = finder.findRequiredView(source, R.id.add, "method 'onClick'");
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled. This keeps a double tap on add from starting two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_left_imagebutton, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_right_imagebutton, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners set in bind keep a reference to
        // the target until the views themselves go away.
        target.moreTabIndicator = null;
        target.moreTabViewPager = null;
    }
}
