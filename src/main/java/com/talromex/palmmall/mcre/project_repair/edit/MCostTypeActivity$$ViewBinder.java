/*
 * Binds the activity's views from its layout to the target's fields by id, casting each to the
 * field's type. The two fee-type labels also get a click listener that forwards to the activity's
 * OnClick. unbind later sets the same eight fields back to null.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MCostTypeActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.project_repair.edit.MCostTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in source, and the quoted text names the field in
    // that error; castView throws if the view is not the field's type.
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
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
    view = finder.findRequiredView(source, R.id.txt_artificial, "field 'txt_artificial' and method 'OnClick'");
    target.txt_artificial = finder.castView(view, R.id.txt_artificial, "field 'txt_artificial'");
    // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
    // double tap cannot post two fee records before the activity finishes.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // Both labels use the same listener type and the one OnClick, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.txt_parts, "field 'txt_parts' and method 'OnClick'");
    target.txt_parts = finder.castView(view, R.id.txt_parts, "field 'txt_parts'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the target keeps no reference to the views after
    // unbind.
    target.swipeToLoadLayout = null;
    target.swipeMenuRecyclerView = null;
    target.image_no_data = null;
    target.image_no_networks = null;
    target.et_search = null;
    target.img_clear = null;
    target.txt_artificial = null;
    target.txt_parts = null;
  }
}
