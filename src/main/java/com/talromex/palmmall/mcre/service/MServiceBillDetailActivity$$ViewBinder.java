/*
 * Connects the detail screen's view fields to its inflated layout and releases them again. bind
 * looks up each view by resource id in the given source, casts it to the field's declared type and
 * stores it on the target. unbind sets the same sixteen fields back to null. bind must run after
 * the target's layout is set, because every lookup is required and fails when the id is absent.
 * The work-order text view is the only one that also gets a click handler, and it routes taps to
 * the target's OnClick method.
 */
package com.talromex.palmmall.mcre.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

public class MServiceBillDetailActivity$$ViewBinder<T extends MServiceBillDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each find-and-cast pair passes the same id, so a
        // type mismatch is reported against the view that was just found.
        View view;
        // findRequiredView throws with the quoted description instead of returning null, so a
        // layout without this id fails here rather than later through a null field.
        view = finder.findRequiredView(source, R.id.process_map_view, "field 'mProcessMapView'");
        target.mProcessMapView = finder.castView(view, R.id.process_map_view, "field 'mProcessMapView'");
        view = finder.findRequiredView(source, R.id.txt_billNumber, "field 'txt_billNumber'");
        target.txt_billNumber = finder.castView(view, R.id.txt_billNumber, "field 'txt_billNumber'");
        view = finder.findRequiredView(source, R.id.submitTime, "field 'submitTime'");
        target.submitTime = finder.castView(view, R.id.submitTime, "field 'submitTime'");
        view = finder.findRequiredView(source, R.id.layout_workOrder, "field 'layout_workOrder'");
        target.layout_workOrder = finder.castView(view, R.id.layout_workOrder, "field 'layout_workOrder'");
        view = finder.findRequiredView(source, R.id.workOrder, "field 'workOrder' and method 'OnClick'");
        target.workOrder = finder.castView(view, R.id.workOrder, "field 'workOrder'");
        // The debouncing listener drops repeat taps that arrive in quick succession, so a fast
        // double tap forwards only one click to OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.serviceObject, "field 'serviceObject'");
        target.serviceObject = finder.castView(view, R.id.serviceObject, "field 'serviceObject'");
        view = finder.findRequiredView(source, R.id.serviceType, "field 'serviceType'");
        target.serviceType = finder.castView(view, R.id.serviceType, "field 'serviceType'");
        view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
        target.contact = finder.castView(view, R.id.contact, "field 'contact'");
        view = finder.findRequiredView(source, R.id.contactInformation, "field 'contactInformation'");
        target.contactInformation = finder.castView(view, R.id.contactInformation, "field 'contactInformation'");
        view = finder.findRequiredView(source, R.id.problemDescription, "field 'problemDescription'");
        target.problemDescription = finder.castView(view, R.id.problemDescription, "field 'problemDescription'");
        view = finder.findRequiredView(source, R.id.layout_approve, "field 'layout_approve'");
        target.layout_approve = finder.castView(view, R.id.layout_approve, "field 'layout_approve'");
        view = finder.findRequiredView(source, R.id.approveTime, "field 'approveTime'");
        target.approveTime = finder.castView(view, R.id.approveTime, "field 'approveTime'");
        view = finder.findRequiredView(source, R.id.approveUser, "field 'approveUser'");
        target.approveUser = finder.castView(view, R.id.approveUser, "field 'approveUser'");
        view = finder.findRequiredView(source, R.id.approveContent, "field 'approveContent'");
        target.approveContent = finder.castView(view, R.id.approveContent, "field 'approveContent'");
        view = finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
        target.layoutBtn = finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
        view = finder.findRequiredView(source, R.id.pictures_container, "field 'mTakePhotoContainerSource'");
        target.mTakePhotoContainerSource = finder.castView(view, R.id.pictures_container, "field 'mTakePhotoContainerSource'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any code that touches these fields on the target gets null, so it must not
        // run on views once this has been called.
        target.mProcessMapView = null;
        target.txt_billNumber = null;
        target.submitTime = null;
        target.layout_workOrder = null;
        target.workOrder = null;
        target.serviceObject = null;
        target.serviceType = null;
        target.contact = null;
        target.contactInformation = null;
        target.problemDescription = null;
        target.layout_approve = null;
        target.approveTime = null;
        target.approveUser = null;
        target.approveContent = null;
        target.layoutBtn = null;
        target.mTakePhotoContainerSource = null;
    }
}
