/*
 * Shows one complaint or suggestion bill on the layout's named views and clears them again. bind
 * looks up each required id through the Finder, casts it to the field's declared type and stores
 * it on the target. Of all the views, only workOrder also gets a click listener, which forwards to
 * the activity's OnClick. unbind nulls the same 24 fields, so bind has to run once the layout is
 * in place and unbind after the screen is done with its views.
 */
package com.talromex.palmmall.mcre.complaint;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

/**
 * Binder for MComplaintDetailActivity or a subclass of it; each target field it writes is
 * package-private in the activity, which is why this class shares its package.
 */
public class MComplaintDetailActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.complaint.MComplaintDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView.
    View view;
    // findRequiredView fails at once with an error naming the quoted field when the id is not in
    // the layout, so a removed or renamed view id breaks binding here rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.process_map_view, "field 'mProcessMapView'");
    target.mProcessMapView = finder.castView(view, R.id.process_map_view, "field 'mProcessMapView'");
    view = finder.findRequiredView(source, R.id.txt_billNumber, "field 'txt_billNumber'");
    target.txt_billNumber = finder.castView(view, R.id.txt_billNumber, "field 'txt_billNumber'");
    view = finder.findRequiredView(source, R.id.submitTime, "field 'submitTime'");
    target.submitTime = finder.castView(view, R.id.submitTime, "field 'submitTime'");
    view = finder.findRequiredView(source, R.id.layout_workOrder, "field 'layout_workOrder'");
    target.layout_workOrder = finder.castView(view, R.id.layout_workOrder, "field 'layout_workOrder'");
    // The description string names both the field and the click method, because this one view
    // serves both.
    view = finder.findRequiredView(source, R.id.workOrder, "field 'workOrder' and method 'OnClick'");
    target.workOrder = finder.castView(view, R.id.workOrder, "field 'workOrder'");
    // A DebouncingOnClickListener suppresses rapid repeat clicks. It passes the view to
    // target.OnClick, where the view's id picks the action.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.source, "field 'source'");
    target.source = finder.castView(view, R.id.source, "field 'source'");
    view = finder.findRequiredView(source, R.id.object, "field 'object'");
    target.object = finder.castView(view, R.id.object, "field 'object'");
    view = finder.findRequiredView(source, R.id.complainant, "field 'complainant'");
    target.complainant = finder.castView(view, R.id.complainant, "field 'complainant'");
    view = finder.findRequiredView(source, R.id.contactInfo, "field 'contactInfo'");
    target.contactInfo = finder.castView(view, R.id.contactInfo, "field 'contactInfo'");
    view = finder.findRequiredView(source, R.id.complaintContents, "field 'complaintContents'");
    target.complaintContents = finder.castView(view, R.id.complaintContents, "field 'complaintContents'");
    view = finder.findRequiredView(source, R.id.layout_start_complaint, "field 'layout_start_complaint'");
    target.layout_start_complaint = finder.castView(view, R.id.layout_start_complaint, "field 'layout_start_complaint'");
    view = finder.findRequiredView(source, R.id.dealTime, "field 'dealTime'");
    target.dealTime = finder.castView(view, R.id.dealTime, "field 'dealTime'");
    view = finder.findRequiredView(source, R.id.processPerson, "field 'processPerson'");
    target.processPerson = finder.castView(view, R.id.processPerson, "field 'processPerson'");
    view = finder.findRequiredView(source, R.id.layout_complaint_edit, "field 'layout_complaint_edit'");
    target.layout_complaint_edit = finder.castView(view, R.id.layout_complaint_edit, "field 'layout_complaint_edit'");
    view = finder.findRequiredView(source, R.id.finishTime, "field 'finishTime'");
    target.finishTime = finder.castView(view, R.id.finishTime, "field 'finishTime'");
    view = finder.findRequiredView(source, R.id.complaintType, "field 'complaintType'");
    target.complaintType = finder.castView(view, R.id.complaintType, "field 'complaintType'");
    view = finder.findRequiredView(source, R.id.complaintGrade, "field 'complaintGrade'");
    target.complaintGrade = finder.castView(view, R.id.complaintGrade, "field 'complaintGrade'");
    view = finder.findRequiredView(source, R.id.processInfo, "field 'processInfo'");
    target.processInfo = finder.castView(view, R.id.processInfo, "field 'processInfo'");
    view = finder.findRequiredView(source, R.id.layout_evaluate, "field 'layout_evaluate'");
    target.layout_evaluate = finder.castView(view, R.id.layout_evaluate, "field 'layout_evaluate'");
    view = finder.findRequiredView(source, R.id.evaluateTime, "field 'evaluateTime'");
    target.evaluateTime = finder.castView(view, R.id.evaluateTime, "field 'evaluateTime'");
    view = finder.findRequiredView(source, R.id.evaluation, "field 'evaluation'");
    target.evaluation = finder.castView(view, R.id.evaluation, "field 'evaluation'");
    // The solveInfo field is bound to the tenantEvaluation id. This matches the field's @Bind in
    // the activity, so renaming either side has to keep the two in step.
    view = finder.findRequiredView(source, R.id.tenantEvaluation, "field 'solveInfo'");
    target.solveInfo = finder.castView(view, R.id.tenantEvaluation, "field 'solveInfo'");
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
    target.layoutBtn = finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
    // Last field set; after this the target holds a view for every field that unbind clears.
    view = finder.findRequiredView(source, R.id.pictures_container_source, "field 'mTakePhotoContainerSource'");
    target.mTakePhotoContainerSource = finder.castView(view, R.id.pictures_container_source, "field 'mTakePhotoContainerSource'");
  }

  /**
   * Drops the references bind stored, field by field in the same order, so the views can be
   * released with the activity.
   */
  @Override
  public void unbind(T target) {
    target.mProcessMapView = null;
    target.txt_billNumber = null;
    target.submitTime = null;
    target.layout_workOrder = null;
    target.workOrder = null;
    target.source = null;
    target.object = null;
    target.complainant = null;
    target.contactInfo = null;
    target.complaintContents = null;
    target.layout_start_complaint = null;
    target.dealTime = null;
    target.processPerson = null;
    target.layout_complaint_edit = null;
    target.finishTime = null;
    target.complaintType = null;
    target.complaintGrade = null;
    target.processInfo = null;
    target.layout_evaluate = null;
    target.evaluateTime = null;
    target.evaluation = null;
    target.solveInfo = null;
    target.layoutBtn = null;
    target.mTakePhotoContainerSource = null;
  }
}
