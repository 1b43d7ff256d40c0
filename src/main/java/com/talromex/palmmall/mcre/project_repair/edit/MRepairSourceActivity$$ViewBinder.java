/*
 * Puts the views of the repair-source screen into their fields on the activity and connects its
 * one click handler. bind looks up each id with findRequiredView, which fails with the quoted
 * field description if the view is absent, and then casts the view to the field's type. unbind
 * sets the same six fields back to null, so the activity stops holding those views.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MRepairSourceActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.project_repair.edit.MRepairSourceActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The swipe_target id is stored in the field named swipeMenuRecyclerView, so here the id and
    // the field name differ.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    target.swipeMenuRecyclerView = finder.castView(view, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.image_no_data, "field 'image_no_data'");
    target.image_no_data = finder.castView(view, R.id.image_no_data, "field 'image_no_data'");
    view = finder.findRequiredView(source, R.id.image_no_networks, "field 'image_no_networks'");
    target.image_no_networks = finder.castView(view, R.id.image_no_networks, "field 'image_no_networks'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'img_clear'");
    target.img_clear = finder.castView(view, R.id.img_clear, "field 'img_clear'");
    view = finder.findRequiredView(source, R.id.txt_inside, "method 'OnClick'");
    // The debouncing listener ignores taps that come before the previous tap has been handled, so
    // a quick double tap calls OnClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.swipeToLoadLayout = null;
    target.swipeMenuRecyclerView = null;
    target.image_no_data = null;
    target.image_no_networks = null;
    target.et_search = null;
    target.img_clear = null;
  }
}
