/*
 * Looks up each view of the work-order detail screen by its layout id and stores it in the
 * matching field of the activity, then clears those fields again on unbind. bind works through
 * ButterKnife.Finder, which resolves each id against the source and casts the result to the
 * field's type. unbind nulls the same twenty-two fields, so the activity stops holding the views.
 * bind must run after the layout is set, because every lookup is required.
 */
package com.talromex.palmmall.mcre.work_order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

/**
 * T is bounded by the detail activity, so the binder can write that activity's package-private
 * fields directly; the activity's ButterKnife.bind(this) call in onCreate is what reaches this
 * class.
 */
public class MWorkOrderDetailActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.work_order.MWorkOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view and then casts it. findRequiredView fails when the id is
   * absent from source, and castView fails when the view is not of the field's type; both name the
   * field in the message. A failure midway leaves the fields before it already set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local holds each found view in turn until it is cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.txt_billNumber, "field 'txt_billNumber'");
    target.txt_billNumber = (TextView) finder.castView(view, R.id.txt_billNumber, "field 'txt_billNumber'");
    // ProcessMapView and TakePhotoContainerGrid are the app's own view classes, so the layout must
    // declare those exact types for the casts to pass.
    view = finder.findRequiredView(source, R.id.process_map_view, "field 'mProcessMapView'");
    target.mProcessMapView = (ProcessMapView) finder.castView(view, R.id.process_map_view, "field 'mProcessMapView'");
    view = finder.findRequiredView(source, R.id.txt_createInfo_time, "field 'txt_createInfo_time'");
    target.txt_createInfo_time = (TextView) finder.castView(view, R.id.txt_createInfo_time, "field 'txt_createInfo_time'");
    view = finder.findRequiredView(source, R.id.txt_subject, "field 'txt_subject'");
    target.txt_subject = (TextView) finder.castView(view, R.id.txt_subject, "field 'txt_subject'");
    view = finder.findRequiredView(source, R.id.txt_source, "field 'txt_source'");
    target.txt_source = (TextView) finder.castView(view, R.id.txt_source, "field 'txt_source'");
    view = finder.findRequiredView(source, R.id.txt_contact, "field 'txt_contact'");
    target.txt_contact = (TextView) finder.castView(view, R.id.txt_contact, "field 'txt_contact'");
    view = finder.findRequiredView(source, R.id.txt_contactInfo, "field 'txt_contactInfo'");
    target.txt_contactInfo = (TextView) finder.castView(view, R.id.txt_contactInfo, "field 'txt_contactInfo'");
    view = finder.findRequiredView(source, R.id.txt_priority, "field 'txt_priority'");
    target.txt_priority = (TextView) finder.castView(view, R.id.txt_priority, "field 'txt_priority'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txt_description'");
    target.txt_description = (TextView) finder.castView(view, R.id.txt_description, "field 'txt_description'");
    view = finder.findRequiredView(source, R.id.pictures_container_source, "field 'mTakePhotoContainerSource'");
    target.mTakePhotoContainerSource = (TakePhotoContainerGrid) finder.castView(view, R.id.pictures_container_source, "field 'mTakePhotoContainerSource'");
    view = finder.findRequiredView(source, R.id.layout_start_workOrder, "field 'layout_start_workOrder'");
    target.layout_start_workOrder = (LinearLayout) finder.castView(view, R.id.layout_start_workOrder, "field 'layout_start_workOrder'");
    view = finder.findRequiredView(source, R.id.beginProcessTime, "field 'beginProcessTime'");
    target.beginProcessTime = (TextView) finder.castView(view, R.id.beginProcessTime, "field 'beginProcessTime'");
    view = finder.findRequiredView(source, R.id.beginProcessUser, "field 'beginProcessUser'");
    target.beginProcessUser = (TextView) finder.castView(view, R.id.beginProcessUser, "field 'beginProcessUser'");
    view = finder.findRequiredView(source, R.id.layout_order_edit, "field 'layout_order_edit'");
    target.layout_order_edit = (LinearLayout) finder.castView(view, R.id.layout_order_edit, "field 'layout_order_edit'");
    view = finder.findRequiredView(source, R.id.finishProcessTime, "field 'finishProcessTime'");
    target.finishProcessTime = (TextView) finder.castView(view, R.id.finishProcessTime, "field 'finishProcessTime'");
    view = finder.findRequiredView(source, R.id.list_view_business_order, "field 'list_view_business_order'");
    target.list_view_business_order = (ListView) finder.castView(view, R.id.list_view_business_order, "field 'list_view_business_order'");
    view = finder.findRequiredView(source, R.id.processingLogContent, "field 'processingLogContent'");
    target.processingLogContent = (TextView) finder.castView(view, R.id.processingLogContent, "field 'processingLogContent'");
    view = finder.findRequiredView(source, R.id.layout_evaluate, "field 'layout_evaluate'");
    target.layout_evaluate = (LinearLayout) finder.castView(view, R.id.layout_evaluate, "field 'layout_evaluate'");
    view = finder.findRequiredView(source, R.id.evaluateTime, "field 'evaluateTime'");
    target.evaluateTime = (TextView) finder.castView(view, R.id.evaluateTime, "field 'evaluateTime'");
    view = finder.findRequiredView(source, R.id.evaluation, "field 'evaluation'");
    target.evaluation = (TextView) finder.castView(view, R.id.evaluation, "field 'evaluation'");
    // Here the id and the field differ: the view R.id.tenantEvaluation goes into solveInfo, and
    // the message quotes the field name, not the id.
    view = finder.findRequiredView(source, R.id.tenantEvaluation, "field 'solveInfo'");
    target.solveInfo = (TextView) finder.castView(view, R.id.tenantEvaluation, "field 'solveInfo'");
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
    target.layoutBtn = (LinearLayout) finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
  }

  /**
   * Sets to null the same fields that bind filled, in the same order. It leaves alone the fields
   * the activity owns itself, such as the adapter and the list data.
   */
  @Override
  public void unbind(T target) {
    target.txt_billNumber = null;
    target.mProcessMapView = null;
    target.txt_createInfo_time = null;
    target.txt_subject = null;
    target.txt_source = null;
    target.txt_contact = null;
    target.txt_contactInfo = null;
    target.txt_priority = null;
    target.txt_description = null;
    target.mTakePhotoContainerSource = null;
    target.layout_start_workOrder = null;
    target.beginProcessTime = null;
    target.beginProcessUser = null;
    target.layout_order_edit = null;
    target.finishProcessTime = null;
    target.list_view_business_order = null;
    target.processingLogContent = null;
    target.layout_evaluate = null;
    target.evaluateTime = null;
    target.evaluation = null;
    target.solveInfo = null;
    target.layoutBtn = null;
  }
}
