/*
 * Connects SubmitOperInspectActivity's annotated fields to the views in its layout and routes taps
 * on them. bind looks up seven views by id from source and casts each one into the matching field
 * of target. It also gives the five selector text views a debouncing click listener that passes
 * the tapped view to target.OnClick. unbind clears the same seven fields. Every lookup is
 * required, so bind can only succeed once the layout holding all seven ids is in place.
 */
package com.talromex.palmmall.mcre.operinspect.edit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class SubmitOperInspectActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.operinspect.edit.SubmitOperInspectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each block reassigns it before attaching a listener,
    // so each listener lands on the view just found.
    View view;
    // findRequiredView throws, putting this description in its message, when the id is missing
    // from source. A layout without any of these views therefore fails at bind time rather than
    // later through a null field.
    view = finder.findRequiredView(source, R.id.txt_floor, "field 'txt_floor' and method 'OnClick'");
    target.txt_floor = finder.castView(view, R.id.txt_floor, "field 'txt_floor'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier click is still pending,
    // so a double tap does not open two pickers. All five selectors share target.OnClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_region, "field 'txt_region' and method 'OnClick'");
    target.txt_region = finder.castView(view, R.id.txt_region, "field 'txt_region'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_inspectType, "field 'txt_inspectType' and method 'OnClick'");
    target.txt_inspectType = finder.castView(view, R.id.txt_inspectType, "field 'txt_inspectType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_inspectCategory, "field 'txt_inspectCategory' and method 'OnClick'");
    target.txt_inspectCategory = finder.castView(view, R.id.txt_inspectCategory, "field 'txt_inspectCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_inspectProperty, "field 'txt_inspectProperty' and method 'OnClick'");
    target.txt_inspectProperty = finder.castView(view, R.id.txt_inspectProperty, "field 'txt_inspectProperty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The description field and the photo grid are bound without listeners; the activity reads
    // their content directly when the form is submitted.
    view = finder.findRequiredView(source, R.id.edt_oper_inspect_describe, "field 'edt_oper_inspect_describe'");
    target.edt_oper_inspect_describe = finder.castView(view, R.id.edt_oper_inspect_describe, "field 'edt_oper_inspect_describe'");
    view = finder.findRequiredView(source, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
    target.mTakePhotoContainer = finder.castView(view, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind set, so the target stops holding views after unbinding;
    // the click listeners stay on the views themselves.
    target.txt_floor = null;
    target.txt_region = null;
    target.txt_inspectType = null;
    target.txt_inspectCategory = null;
    target.txt_inspectProperty = null;
    target.edt_oper_inspect_describe = null;
    target.mTakePhotoContainer = null;
  }
}
