/*
 * Generated-style binder that looks up each view the inspection detail screen needs and stores it
 * in the matching package-visible field of the activity, then clears those fields on unbind.
 * ButterKnife.bind on the activity reaches bind through this class, so the activity's fields are
 * only usable after that call. Each view is fetched with findRequiredView and then castView, which
 * casts it to the field's declared type.
 */
package com.talromex.palmmall.mcre.device.inspection;

import android.view.View;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class MRegisterInspectionActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.device.inspection.MRegisterInspectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each id: it is found first, and castView then converts
    // it to the field's type, such as ProcessMapView or TextView.
    view = finder.findRequiredView(source, R.id.process_map_view, "field 'mProcessMapView'");
    target.mProcessMapView = finder.castView(view, R.id.process_map_view, "field 'mProcessMapView'");
    view = finder.findRequiredView(source, R.id.bill_number, "field 'bill_number'");
    target.bill_number = finder.castView(view, R.id.bill_number, "field 'bill_number'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
    target.create_time = finder.castView(view, R.id.create_time, "field 'create_time'");
    view = finder.findRequiredView(source, R.id.inspectTopic, "field 'inspectTopic'");
    target.inspectTopic = finder.castView(view, R.id.inspectTopic, "field 'inspectTopic'");
    view = finder.findRequiredView(source, R.id.beginTime, "field 'beginTime'");
    target.beginTime = finder.castView(view, R.id.beginTime, "field 'beginTime'");
    view = finder.findRequiredView(source, R.id.layout_beginTime, "field 'layout_beginTime'");
    target.layout_beginTime = finder.castView(view, R.id.layout_beginTime, "field 'layout_beginTime'");
    view = finder.findRequiredView(source, R.id.overTime, "field 'overTime'");
    target.overTime = finder.castView(view, R.id.overTime, "field 'overTime'");
    view = finder.findRequiredView(source, R.id.layout_overTime, "field 'layout_overTime'");
    target.layout_overTime = finder.castView(view, R.id.layout_overTime, "field 'layout_overTime'");
    view = finder.findRequiredView(source, R.id.abortTime, "field 'abortTime'");
    target.abortTime = finder.castView(view, R.id.abortTime, "field 'abortTime'");
    view = finder.findRequiredView(source, R.id.layout_abortTime, "field 'layout_abortTime'");
    target.layout_abortTime = finder.castView(view, R.id.layout_abortTime, "field 'layout_abortTime'");
    view = finder.findRequiredView(source, R.id.device, "field 'device'");
    target.device = finder.castView(view, R.id.device, "field 'device'");
    view = finder.findRequiredView(source, R.id.position, "field 'position'");
    target.position = finder.castView(view, R.id.position, "field 'position'");
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
    target.layoutBtn = finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
  }

  @Override
  public void unbind(T target) {
    target.mProcessMapView = null;
    target.bill_number = null;
    target.create_time = null;
    target.inspectTopic = null;
    target.beginTime = null;
    target.layout_beginTime = null;
    target.overTime = null;
    target.layout_overTime = null;
    target.abortTime = null;
    target.layout_abortTime = null;
    target.device = null;
    target.position = null;
    target.layoutBtn = null;
  }
}
