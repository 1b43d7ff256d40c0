/*
 * Looks up the search box, clear icon and list view of an MChooseMeterActivity by resource id and
 * assigns them to its fields in bind, then sets the same three fields back to null in unbind so
 * the activity stops holding its views.
 */
package com.talromex.palmmall.mcre.meter;

import android.view.View;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class MChooseMeterActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.meter.MChooseMeterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so a layout
    // without any of these ids stops the binding.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'img_clear'");
    target.img_clear = finder.castView(view, R.id.img_clear, "field 'img_clear'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.et_search = null;
    target.img_clear = null;
    target.listview = null;
  }
}
