/*
 * Connects each view field of MDeviceMaintainDetailActivity to the view with the matching resource
 * id, and later clears those same fields. bind looks up each id in source through the ButterKnife
 * Finder and casts the view to the field's declared type, and the quoted field description is used
 * in any error message. Because findRequiredView is used, a layout missing any of these ids makes
 * the bind throw rather than leave a null field. unbind sets the same twenty-two fields back to
 * null. The activity's ButterKnife.bind(this) call in onCreate reaches bind, after setContentView
 * has supplied the views.
 */
package com.talromex.palmmall.mcre.device.maintain;

import android.view.View;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

/**
 * The type parameter lets the binder write to subclasses of the activity as well, since it only
 * touches the package-visible fields declared there.
 */
public class MDeviceMaintainDetailActivity$$ViewBinder<T extends MDeviceMaintainDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of statements finds one view by id and assigns it, so every field listed here must
   * stay non-private in the activity and keep a type that matches its view in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is used only by the cast that follows
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
    target.layoutBtn = finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
    view = finder.findRequiredView(source, R.id.bill_number, "field 'bill_number'");
    target.bill_number = finder.castView(view, R.id.bill_number, "field 'bill_number'");
    // The field name differs from the id here, so renaming either the id or the field means
    // editing both the lookup and the description string.
    view = finder.findRequiredView(source, R.id.process_map_view, "field 'mProcessMapView'");
    target.mProcessMapView = finder.castView(view, R.id.process_map_view, "field 'mProcessMapView'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
    target.create_time = finder.castView(view, R.id.create_time, "field 'create_time'");
    view = finder.findRequiredView(source, R.id.taskName, "field 'taskName'");
    target.taskName = finder.castView(view, R.id.taskName, "field 'taskName'");
    view = finder.findRequiredView(source, R.id.device, "field 'device'");
    target.device = finder.castView(view, R.id.device, "field 'device'");
    view = finder.findRequiredView(source, R.id.position, "field 'position'");
    target.position = finder.castView(view, R.id.position, "field 'position'");
    view = finder.findRequiredView(source, R.id.layout_beginDate, "field 'layout_beginDate'");
    target.layout_beginDate = finder.castView(view, R.id.layout_beginDate, "field 'layout_beginDate'");
    view = finder.findRequiredView(source, R.id.beginDate, "field 'beginDate'");
    target.beginDate = finder.castView(view, R.id.beginDate, "field 'beginDate'");
    view = finder.findRequiredView(source, R.id.layout_overTime, "field 'layout_overTime'");
    target.layout_overTime = finder.castView(view, R.id.layout_overTime, "field 'layout_overTime'");
    view = finder.findRequiredView(source, R.id.overTime, "field 'overTime'");
    target.overTime = finder.castView(view, R.id.overTime, "field 'overTime'");
    view = finder.findRequiredView(source, R.id.layout_abortTime, "field 'layout_abortTime'");
    target.layout_abortTime = finder.castView(view, R.id.layout_abortTime, "field 'layout_abortTime'");
    view = finder.findRequiredView(source, R.id.abortTime, "field 'abortTime'");
    target.abortTime = finder.castView(view, R.id.abortTime, "field 'abortTime'");
    view = finder.findRequiredView(source, R.id.layout_complete_maintain, "field 'layout_complete_maintain'");
    target.layout_complete_maintain = finder.castView(view, R.id.layout_complete_maintain, "field 'layout_complete_maintain'");
    view = finder.findRequiredView(source, R.id.list_view_maintain_item, "field 'list_view_maintain_item'");
    target.list_view_maintain_item = finder.castView(view, R.id.list_view_maintain_item, "field 'list_view_maintain_item'");
    view = finder.findRequiredView(source, R.id.endDate, "field 'endDate'");
    target.endDate = finder.castView(view, R.id.endDate, "field 'endDate'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    // The pictures_container id feeds mTakePhotoContainer, which must be a TakePhotoContainerGrid
    // for the cast to succeed.
    view = finder.findRequiredView(source, R.id.pictures_container, "field 'mTakePhotoContainer'");
    target.mTakePhotoContainer = finder.castView(view, R.id.pictures_container, "field 'mTakePhotoContainer'");
    view = finder.findRequiredView(source, R.id.totalFee, "field 'totalFee'");
    target.totalFee = finder.castView(view, R.id.totalFee, "field 'totalFee'");
    view = finder.findRequiredView(source, R.id.artificialFee, "field 'artificialFee'");
    target.artificialFee = finder.castView(view, R.id.artificialFee, "field 'artificialFee'");
    view = finder.findRequiredView(source, R.id.partsFee, "field 'partsFee'");
    target.partsFee = finder.castView(view, R.id.partsFee, "field 'partsFee'");
    view = finder.findRequiredView(source, R.id.list_view_materials_item, "field 'list_view_materials_item'");
    target.list_view_materials_item = finder.castView(view, R.id.list_view_materials_item, "field 'list_view_materials_item'");
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order, so the activity stops holding its
   * views; a field added to bind also needs a line here.
   */
  @Override public void unbind(T target) {
    target.layoutBtn = null;
    target.bill_number = null;
    target.mProcessMapView = null;
    target.create_time = null;
    target.taskName = null;
    target.device = null;
    target.position = null;
    target.layout_beginDate = null;
    target.beginDate = null;
    target.layout_overTime = null;
    target.overTime = null;
    target.layout_abortTime = null;
    target.abortTime = null;
    target.layout_complete_maintain = null;
    target.list_view_maintain_item = null;
    target.endDate = null;
    target.remark = null;
    target.mTakePhotoContainer = null;
    target.totalFee = null;
    target.artificialFee = null;
    target.partsFee = null;
    target.list_view_materials_item = null;
  }
}
