/*
 * Connects MComplaintSourceActivity's annotated fields to views in its layout and wires the click
 * on txt_inside. bind looks each id up in source through the finder, casts the view to the field's
 * type and assigns it to target. unbind then sets the same seven fields back to null, so the
 * activity keeps no view references afterwards.
 */
package com.talromex.palmmall.mcre.complaint.edit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MComplaintSourceActivity$$ViewBinder<T extends MComplaintSourceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent, so every id used
    // here must exist in the layout passed as source.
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
    // The same view fills txt_inside and also gets the click handler. DebouncingOnClickListener
    // filters rapid repeat clicks before forwarding to target.OnClick.
    view = finder.findRequiredView(source, R.id.txt_inside, "field 'txt_inside' and method 'OnClick'");
    target.txt_inside = finder.castView(view, R.id.txt_inside, "field 'txt_inside'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener stays attached to the txt_inside view
   * itself.
   */
  @Override public void unbind(T target) {
    target.swipeToLoadLayout = null;
    target.swipeMenuRecyclerView = null;
    target.image_no_data = null;
    target.image_no_networks = null;
    target.et_search = null;
    target.img_clear = null;
    target.txt_inside = null;
  }
}
