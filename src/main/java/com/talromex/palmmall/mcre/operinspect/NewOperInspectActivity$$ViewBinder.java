/*
 * Connects the inspection activity's view fields to the views in its layout and wires up click
 * handling. bind looks up each required view by id and casts it into the matching target field.
 * For the five selector text views it also attaches a debouncing listener that forwards the tap to
 * OnClick. unbind sets every bound field back to null.
 */
package com.talromex.palmmall.mcre.operinspect;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

/**
 * The type parameter lets one binder serve NewOperInspectActivity or any subclass, because it only
 * touches the fields and the OnClick method declared there.
 */
public class NewOperInspectActivity$$ViewBinder<T extends NewOperInspectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so an error from a missing id
    // points at the binding that needs it.
    view = finder.findRequiredView(source, R.id.txt_floor, "field 'txt_floor' and method 'OnClick'");
    target.txt_floor = finder.castView(view, R.id.txt_floor, "field 'txt_floor'");
    // The same view reference is stored in the field and given the listener, and the debouncing
    // base class filters rapid repeat taps before doClick runs.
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
    // The description edit text and photo grid get only a field binding and no listener, which
    // matches their absence from the OnClick id list.
    view = finder.findRequiredView(source, R.id.edt_oper_inspect_describe, "field 'edt_oper_inspect_describe'");
    target.edt_oper_inspect_describe = finder.castView(view, R.id.edt_oper_inspect_describe, "field 'edt_oper_inspect_describe'");
    view = finder.findRequiredView(source, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
    target.mTakePhotoContainer = finder.castView(view, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
  }

  @Override
  public void unbind(T target) {
    // After these fields are nulled the target must not use them until bind runs again.
    target.txt_floor = null;
    target.txt_region = null;
    target.txt_inspectType = null;
    target.txt_inspectCategory = null;
    target.txt_inspectProperty = null;
    target.edt_oper_inspect_describe = null;
    target.mTakePhotoContainer = null;
  }
}
