/*
 * Binds the view fields of MServiceObjectActivity to views in its inflated layout and routes
 * clicks on the two label text views to its OnClick method. bind finds each view by id through the
 * Finder, casts it into the matching field and, for txt_customer and txt_inside, also attaches a
 * click listener. unbind nulls the same eight fields. bind has to run after the layout is set,
 * because every lookup is for a required view.
 */
package com.talromex.palmmall.mcre.service.edit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MServiceObjectActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.service.edit.MServiceObjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The layout id swipe_target fills the field swipeMenuRecyclerView, so the id and the field
    // name differ here.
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
    // This view serves both as a field and as a click source, so its description mentions both.
    view = finder.findRequiredView(source, R.id.txt_customer, "field 'txt_customer' and method 'OnClick'");
    target.txt_customer = finder.castView(view, R.id.txt_customer, "field 'txt_customer'");
    // ButterKnife's DebouncingOnClickListener ignores a rapid second tap, so one quick double tap
    // does not reach OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_inside, "field 'txt_inside' and method 'OnClick'");
    target.txt_inside = finder.castView(view, R.id.txt_inside, "field 'txt_inside'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the view references that bind set.
    target.swipeToLoadLayout = null;
    target.swipeMenuRecyclerView = null;
    target.image_no_data = null;
    target.image_no_networks = null;
    target.et_search = null;
    target.img_clear = null;
    target.txt_customer = null;
    target.txt_inside = null;
  }
}
