/*
 * Binds NewMServiceBillActivity's view fields to the views in its layout and later clears them.
 * bind looks up each id in source through the finder, casts it into the matching field on target,
 * and forwards clicks on the service object and service type text views to target.OnClick. unbind
 * sets every bound field back to null.
 */
package com.talromex.palmmall.mcre.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class NewMServiceBillActivity$$ViewBinder<T extends NewMServiceBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout missing any of these views stops
    // binding at that point instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.layout_service_object, "field 'layout_service_object'");
    target.layout_service_object = finder.castView(view, R.id.layout_service_object, "field 'layout_service_object'");
    view = finder.findRequiredView(source, R.id.txt_service_object, "field 'txt_service_object' and method 'OnClick'");
    target.txt_service_object = finder.castView(view, R.id.txt_service_object, "field 'txt_service_object'");
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a double tap opens one picker. Both text views share target.OnClick, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_service_type, "field 'txt_service_type' and method 'OnClick'");
    target.txt_service_type = finder.castView(view, R.id.txt_service_type, "field 'txt_service_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_contact, "field 'edt_contact'");
    target.edt_contact = finder.castView(view, R.id.edt_contact, "field 'edt_contact'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.problemDescription, "field 'problemDescription'");
    target.problemDescription = finder.castView(view, R.id.problemDescription, "field 'problemDescription'");
    view = finder.findRequiredView(source, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
    target.mTakePhotoContainer = finder.castView(view, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.layout_service_object = null;
    target.txt_service_object = null;
    target.txt_service_type = null;
    target.edt_contact = null;
    target.edt_phone = null;
    target.problemDescription = null;
    target.mTakePhotoContainer = null;
  }
}
