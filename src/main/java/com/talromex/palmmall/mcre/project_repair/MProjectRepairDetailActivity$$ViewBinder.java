/*
 * Binds the widget fields of the repair detail screen and wires one click handler. bind looks up
 * each view by its resource id in the given source and casts it to the field's type. It assigns
 * the results straight into the activity's package-visible fields. The workOrder view also gets a
 * click listener that forwards to the activity's OnClick method. unbind sets the same 32 fields
 * back to null, so views are not held after teardown.
 */
package com.talromex.palmmall.mcre.project_repair;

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
 * The type bound on T lets this binder write the activity's package-private fields directly. Those
 * fields must therefore keep their names and stay non-private for this class to compile.
 */
public class MProjectRepairDetailActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.project_repair.MProjectRepairDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, since each view is only needed long enough to cast
        // and store it.
        View view;
        // The resource id passed to castView must match the one just looked up; the id is repeated
        // only so the failure message can name it.
        view = (View) finder.findRequiredView(source, R.id.txt_billNumber, "field 'txt_billNumber'");
        target.txt_billNumber = (TextView) finder.castView(view, R.id.txt_billNumber, "field 'txt_billNumber'");
        view = (View) finder.findRequiredView(source, R.id.process_map_view, "field 'mProcessMapView'");
        target.mProcessMapView = (ProcessMapView) finder.castView(view, R.id.process_map_view, "field 'mProcessMapView'");
        view = (View) finder.findRequiredView(source, R.id.submitTime, "field 'submitTime'");
        target.submitTime = (TextView) finder.castView(view, R.id.submitTime, "field 'submitTime'");
        view = (View) finder.findRequiredView(source, R.id.layout_workOrder, "field 'layout_workOrder'");
        target.layout_workOrder = (LinearLayout) finder.castView(view, R.id.layout_workOrder, "field 'layout_workOrder'");
        // This lookup's description names both the field and the click method, because the same
        // view serves both bindings.
        view = (View) finder.findRequiredView(source, R.id.workOrder, "field 'workOrder' and method 'OnClick'");
        target.workOrder = (TextView) finder.castView(view, R.id.workOrder, "field 'workOrder'");
        // The listener comes from the uncast view, so the click is wired even though the field
        // holds it as a TextView.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // The clicked view is passed on so OnClick can switch on its id. Any
                        // rename of OnClick in the activity must be made here too.
                        target.OnClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.maintainObject, "field 'maintainObject'");
        target.maintainObject = (TextView) finder.castView(view, R.id.maintainObject, "field 'maintainObject'");
        view = (View) finder.findRequiredView(source, R.id.applicant, "field 'applicant'");
        target.applicant = (TextView) finder.castView(view, R.id.applicant, "field 'applicant'");
        view = (View) finder.findRequiredView(source, R.id.contactInfo, "field 'contactInfo'");
        target.contactInfo = (TextView) finder.castView(view, R.id.contactInfo, "field 'contactInfo'");
        view = (View) finder.findRequiredView(source, R.id.appointmentTime, "field 'appointmentTime'");
        target.appointmentTime = (TextView) finder.castView(view, R.id.appointmentTime, "field 'appointmentTime'");
        view = (View) finder.findRequiredView(source, R.id.maintainContent, "field 'maintainContent'");
        target.maintainContent = (TextView) finder.castView(view, R.id.maintainContent, "field 'maintainContent'");
        // Two photo grids are bound by separate ids: this one receives the report pictures and the
        // later one the progress pictures.
        view = (View) finder.findRequiredView(source, R.id.pictures_container_source, "field 'mTakePhotoContainerSource'");
        target.mTakePhotoContainerSource = (TakePhotoContainerGrid) finder.castView(view, R.id.pictures_container_source, "field 'mTakePhotoContainerSource'");
        view = (View) finder.findRequiredView(source, R.id.layout_start_repair, "field 'layout_start_repair'");
        target.layout_start_repair = (LinearLayout) finder.castView(view, R.id.layout_start_repair, "field 'layout_start_repair'");
        view = (View) finder.findRequiredView(source, R.id.layout_project_edit, "field 'layout_project_edit'");
        target.layout_project_edit = (LinearLayout) finder.castView(view, R.id.layout_project_edit, "field 'layout_project_edit'");
        view = (View) finder.findRequiredView(source, R.id.dealTime, "field 'dealTime'");
        target.dealTime = (TextView) finder.castView(view, R.id.dealTime, "field 'dealTime'");
        view = (View) finder.findRequiredView(source, R.id.dealUser, "field 'dealUser'");
        target.dealUser = (TextView) finder.castView(view, R.id.dealUser, "field 'dealUser'");
        view = (View) finder.findRequiredView(source, R.id.finishTime, "field 'finishTime'");
        target.finishTime = (TextView) finder.castView(view, R.id.finishTime, "field 'finishTime'");
        view = (View) finder.findRequiredView(source, R.id.maintainType, "field 'maintainType'");
        target.maintainType = (TextView) finder.castView(view, R.id.maintainType, "field 'maintainType'");
        view = (View) finder.findRequiredView(source, R.id.otherServiceMans, "field 'otherServiceMans'");
        target.otherServiceMans = (TextView) finder.castView(view, R.id.otherServiceMans, "field 'otherServiceMans'");
        view = (View) finder.findRequiredView(source, R.id.maintainAddress, "field 'maintainAddress'");
        target.maintainAddress = (TextView) finder.castView(view, R.id.maintainAddress, "field 'maintainAddress'");
        view = (View) finder.findRequiredView(source, R.id.processes, "field 'processes'");
        target.processes = (TextView) finder.castView(view, R.id.processes, "field 'processes'");
        view = (View) finder.findRequiredView(source, R.id.pictures_container_progress, "field 'mTakePhotoContainerProgress'");
        target.mTakePhotoContainerProgress = (TakePhotoContainerGrid) finder.castView(view, R.id.pictures_container_progress, "field 'mTakePhotoContainerProgress'");
        view = (View) finder.findRequiredView(source, R.id.feeRecordsTotal, "field 'feeRecordsTotal'");
        target.feeRecordsTotal = (TextView) finder.castView(view, R.id.feeRecordsTotal, "field 'feeRecordsTotal'");
        // The cost list is bound here, but its adapter is set later by the activity once repair
        // records have loaded.
        view = (View) finder.findRequiredView(source, R.id.list_view_cost_item, "field 'list_view_cost_item'");
        target.list_view_cost_item = (ListView) finder.castView(view, R.id.list_view_cost_item, "field 'list_view_cost_item'");
        view = (View) finder.findRequiredView(source, R.id.layout_transferInfo, "field 'layout_transferInfo'");
        target.layout_transferInfo = (LinearLayout) finder.castView(view, R.id.layout_transferInfo, "field 'layout_transferInfo'");
        view = (View) finder.findRequiredView(source, R.id.TransferInfoTotal, "field 'TransferInfoTotal'");
        target.TransferInfoTotal = (TextView) finder.castView(view, R.id.TransferInfoTotal, "field 'TransferInfoTotal'");
        view = (View) finder.findRequiredView(source, R.id.transferServiceProvider, "field 'transferServiceProvider'");
        target.transferServiceProvider = (TextView) finder.castView(view, R.id.transferServiceProvider, "field 'transferServiceProvider'");
        view = (View) finder.findRequiredView(source, R.id.transferArtificialFee, "field 'transferArtificialFee'");
        target.transferArtificialFee = (TextView) finder.castView(view, R.id.transferArtificialFee, "field 'transferArtificialFee'");
        view = (View) finder.findRequiredView(source, R.id.transferMaterialFee, "field 'transferMaterialFee'");
        target.transferMaterialFee = (TextView) finder.castView(view, R.id.transferMaterialFee, "field 'transferMaterialFee'");
        view = (View) finder.findRequiredView(source, R.id.layout_evaluate, "field 'layout_evaluate'");
        target.layout_evaluate = (LinearLayout) finder.castView(view, R.id.layout_evaluate, "field 'layout_evaluate'");
        view = (View) finder.findRequiredView(source, R.id.evaluateTime, "field 'evaluateTime'");
        target.evaluateTime = (TextView) finder.castView(view, R.id.evaluateTime, "field 'evaluateTime'");
        view = (View) finder.findRequiredView(source, R.id.evaluation, "field 'evaluation'");
        target.evaluation = (TextView) finder.castView(view, R.id.evaluation, "field 'evaluation'");
        view = (View) finder.findRequiredView(source, R.id.tenantEvaluation, "field 'tenantEvaluation'");
        target.tenantEvaluation = (TextView) finder.castView(view, R.id.tenantEvaluation, "field 'tenantEvaluation'");
        // layoutBtn is the container the activity clears and refills with action buttons each time
        // it builds them.
        view = (View) finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
        target.layoutBtn = (LinearLayout) finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
    }

    /**
     * Every field set in bind is nulled here, in the same order. A field added to bind must be
     * added here as well, or the activity keeps a reference to its view.
     */
    @Override
    public void unbind(T target) {
        target.txt_billNumber = null;
        target.mProcessMapView = null;
        target.submitTime = null;
        target.layout_workOrder = null;
        target.workOrder = null;
        target.maintainObject = null;
        target.applicant = null;
        target.contactInfo = null;
        target.appointmentTime = null;
        target.maintainContent = null;
        target.mTakePhotoContainerSource = null;
        target.layout_start_repair = null;
        target.layout_project_edit = null;
        target.dealTime = null;
        target.dealUser = null;
        target.finishTime = null;
        target.maintainType = null;
        target.otherServiceMans = null;
        target.maintainAddress = null;
        target.processes = null;
        target.mTakePhotoContainerProgress = null;
        target.feeRecordsTotal = null;
        target.list_view_cost_item = null;
        target.layout_transferInfo = null;
        target.TransferInfoTotal = null;
        target.transferServiceProvider = null;
        target.transferArtificialFee = null;
        target.transferMaterialFee = null;
        target.layout_evaluate = null;
        target.evaluateTime = null;
        target.evaluation = null;
        target.tenantEvaluation = null;
        target.layoutBtn = null;
    }
}
