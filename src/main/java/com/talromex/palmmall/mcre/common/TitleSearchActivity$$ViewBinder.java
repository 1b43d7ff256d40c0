/*
 * Binds the six view fields of the search activity to views found by resource id, and clears them
 * again. bind looks up each view, casts it to the field's declared type and assigns it. unbind
 * sets the same six fields to null so the activity no longer holds the views.
 */
package com.talromex.palmmall.mcre.common;

import android.view.View;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class TitleSearchActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.common.TitleSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the text names
    // the field in that failure message.
    view = finder.findRequiredView(source, R.id.edt_keyword, "field 'edt_keyword'");
    target.edt_keyword = finder.castView(view, R.id.edt_keyword, "field 'edt_keyword'");
    view = finder.findRequiredView(source, R.id.txt_clear, "field 'txt_clear'");
    target.txt_clear = finder.castView(view, R.id.txt_clear, "field 'txt_clear'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The id swipe_target and the field swipeMenuRecyclerView have different names, so the message
    // uses the field name.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    target.swipeMenuRecyclerView = finder.castView(view, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.image_no_data, "field 'image_no_data'");
    target.image_no_data = finder.castView(view, R.id.image_no_data, "field 'image_no_data'");
    view = finder.findRequiredView(source, R.id.image_no_networks, "field 'image_no_networks'");
    target.image_no_networks = finder.castView(view, R.id.image_no_networks, "field 'image_no_networks'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is nulled here, and the two lists must be kept in step.
    target.edt_keyword = null;
    target.txt_clear = null;
    target.swipeToLoadLayout = null;
    target.swipeMenuRecyclerView = null;
    target.image_no_data = null;
    target.image_no_networks = null;
  }
}
