/*
 * Looks up each view of the repair-bill detail layout inside a source and stores it in the
 * matching package-visible field of an MDeviceRepairDetailActivity. unbind later clears those same
 * fields again. bind must run after the layout is in place, because every lookup is required and
 * fails when a view is missing. The only behaviour wired here is the workOrder click, which is
 * routed back to the activity's OnClick method. unbind nulls the same thirty fields that bind
 * sets, so the target keeps no view references afterwards.
 */
package com.talromex.palmmall.mcre.device.repair;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

/**
 * Generic over the activity type, so a subclass of the activity can be bound with these same
 * lookups.
 */
public class MDeviceRepairDetailActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.device.repair.MDeviceRepairDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local: each lookup overwrites it before the cast that stores it into a field.
    View view;
    // findRequiredView throws, with this description text in the message, when the id is absent
    // from source. A layout missing any of these ids therefore fails at bind time rather than
    // later through a null field.
    view = finder.findRequiredView(source, R.id.txt_billNumber, "field 'txt_billNumber'");
    // castView converts the found view to the field's declared type. A view of an incompatible
    // type also fails here, naming the field from the description.
    target.txt_billNumber = finder.castView(view, R.id.txt_billNumber, "field 'txt_billNumber'");
    view = finder.findRequiredView(source, R.id.process_map_view, "field 'mProcessMapView'");
    target.mProcessMapView = finder.castView(view, R.id.process_map_view, "field 'mProcessMapView'");
    view = finder.findRequiredView(source, R.id.txt_create_time, "field 'txt_create_time'");
    target.txt_create_time = finder.castView(view, R.id.txt_create_time, "field 'txt_create_time'");
    view = finder.findRequiredView(source, R.id.layout_workOrder, "field 'layout_workOrder'");
    target.layout_workOrder = finder.castView(view, R.id.layout_workOrder, "field 'layout_workOrder'");
    // The description names both the field and the OnClick method because this one view serves as
    // a bound field and as a click source.
    view = finder.findRequiredView(source, R.id.workOrder, "field 'workOrder' and method 'OnClick'");
    target.workOrder = finder.castView(view, R.id.workOrder, "field 'workOrder'");
    // The listener goes on the same view just stored in workOrder. The debouncing base class
    // ignores further clicks until the main thread has re-enabled it, so a quick double tap
    // reaches OnClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Passes the clicked view through, so OnClick can switch on its id.
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.device, "field 'device'");
    target.device = finder.castView(view, R.id.device, "field 'device'");
    view = finder.findRequiredView(source, R.id.place, "field 'place'");
    target.place = finder.castView(view, R.id.place, "field 'place'");
    view = finder.findRequiredView(source, R.id.applicant, "field 'applicant'");
    target.applicant = finder.castView(view, R.id.applicant, "field 'applicant'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.repairDate, "field 'repairDate'");
    target.repairDate = finder.castView(view, R.id.repairDate, "field 'repairDate'");
    view = finder.findRequiredView(source, R.id.situation, "field 'situation'");
    target.situation = finder.castView(view, R.id.situation, "field 'situation'");
    // Grid for the bill's original pictures, while the grid bound from pictures_container_progress
    // receives the after-repair pictures once the activity loads them.
    view = finder.findRequiredView(source, R.id.pictures_container_source, "field 'mTakePhotoContainerSource'");
    target.mTakePhotoContainerSource = finder.castView(view, R.id.pictures_container_source, "field 'mTakePhotoContainerSource'");
    view = finder.findRequiredView(source, R.id.layout_abnormal_item, "field 'layout_abnormal_item'");
    target.layout_abnormal_item = finder.castView(view, R.id.layout_abnormal_item, "field 'layout_abnormal_item'");
    view = finder.findRequiredView(source, R.id.list_view_abnormal_item, "field 'list_view_abnormal_item'");
    target.list_view_abnormal_item = finder.castView(view, R.id.list_view_abnormal_item, "field 'list_view_abnormal_item'");
    view = finder.findRequiredView(source, R.id.layout_start_repair, "field 'layout_start_repair'");
    target.layout_start_repair = finder.castView(view, R.id.layout_start_repair, "field 'layout_start_repair'");
    view = finder.findRequiredView(source, R.id.repairBeginTime, "field 'repairBeginTime'");
    target.repairBeginTime = finder.castView(view, R.id.repairBeginTime, "field 'repairBeginTime'");
    view = finder.findRequiredView(source, R.id.repairor, "field 'repairor'");
    target.repairor = finder.castView(view, R.id.repairor, "field 'repairor'");
    view = finder.findRequiredView(source, R.id.layout_device_repair_edit, "field 'layout_device_repair_edit'");
    target.layout_device_repair_edit = finder.castView(view, R.id.layout_device_repair_edit, "field 'layout_device_repair_edit'");
    view = finder.findRequiredView(source, R.id.repairEndTime, "field 'repairEndTime'");
    target.repairEndTime = finder.castView(view, R.id.repairEndTime, "field 'repairEndTime'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.pictures_container_progress, "field 'mTakePhotoContainerProgress'");
    target.mTakePhotoContainerProgress = finder.castView(view, R.id.pictures_container_progress, "field 'mTakePhotoContainerProgress'");
    view = finder.findRequiredView(source, R.id.allTotal, "field 'allTotal'");
    target.allTotal = finder.castView(view, R.id.allTotal, "field 'allTotal'");
    view = finder.findRequiredView(source, R.id.artificialFee, "field 'artificialFee'");
    target.artificialFee = finder.castView(view, R.id.artificialFee, "field 'artificialFee'");
    view = finder.findRequiredView(source, R.id.partsFee, "field 'partsFee'");
    target.partsFee = finder.castView(view, R.id.partsFee, "field 'partsFee'");
    view = finder.findRequiredView(source, R.id.list_view_materials_item, "field 'list_view_materials_item'");
    target.list_view_materials_item = finder.castView(view, R.id.list_view_materials_item, "field 'list_view_materials_item'");
    view = finder.findRequiredView(source, R.id.layout_evaluate, "field 'layout_evaluate'");
    target.layout_evaluate = finder.castView(view, R.id.layout_evaluate, "field 'layout_evaluate'");
    view = finder.findRequiredView(source, R.id.evaluateTime, "field 'evaluateTime'");
    target.evaluateTime = finder.castView(view, R.id.evaluateTime, "field 'evaluateTime'");
    view = finder.findRequiredView(source, R.id.evaluation, "field 'evaluation'");
    target.evaluation = finder.castView(view, R.id.evaluation, "field 'evaluation'");
    view = finder.findRequiredView(source, R.id.tenantEvaluation, "field 'tenantEvaluation'");
    target.tenantEvaluation = finder.castView(view, R.id.tenantEvaluation, "field 'tenantEvaluation'");
    // Last lookup. The activity fills layout_btn with action buttons at runtime, so none of its
    // children are bound here.
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
    target.layoutBtn = finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
  }

  /**
   * Nulls each field that bind set, in the same order; the click listener stays attached to the
   * workOrder view itself.
   */
  @Override
  public void unbind(T target) {
    target.txt_billNumber = null;
    target.mProcessMapView = null;
    target.txt_create_time = null;
    target.layout_workOrder = null;
    target.workOrder = null;
    target.device = null;
    target.place = null;
    target.applicant = null;
    target.telephone = null;
    target.repairDate = null;
    target.situation = null;
    target.mTakePhotoContainerSource = null;
    target.layout_abnormal_item = null;
    target.list_view_abnormal_item = null;
    target.layout_start_repair = null;
    target.repairBeginTime = null;
    target.repairor = null;
    target.layout_device_repair_edit = null;
    target.repairEndTime = null;
    target.remark = null;
    target.mTakePhotoContainerProgress = null;
    target.allTotal = null;
    target.artificialFee = null;
    target.partsFee = null;
    target.list_view_materials_item = null;
    target.layout_evaluate = null;
    target.evaluateTime = null;
    target.evaluation = null;
    target.tenantEvaluation = null;
    target.layoutBtn = null;
  }
}
