/*
 * Binds TaskActivity's tab indicator and view pager fields from its layout. It also sends clicks
 * on the add, back and search views to the activity's onClick. Each click goes through a
 * debouncing listener, so a second tap arriving before the first has been dispatched is dropped.
 * unbind clears only the two view fields and leaves the click listeners on their views.
 */
package com.talromex.palmmall.mcre.task;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class TaskActivity$$ViewBinder<T extends TaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout. The quoted text names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.moretab_indicator, "field 'moreTabIndicator'");
    target.moreTabIndicator = (ScrollIndicatorView) finder.castView(view, R.id.moretab_indicator, "field 'moreTabIndicator'");
    view = finder.findRequiredView(source, R.id.moretab_viewPager, "field 'moreTabViewPager'");
    target.moreTabViewPager = (ViewPager) finder.castView(view, R.id.moretab_viewPager, "field 'moreTabViewPager'");
    view = finder.findRequiredView(source, R.id.add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.moreTabIndicator = null;
    target.moreTabViewPager = null;
  }
}
