/*
 * Connects the inspection detail screen's view fields to the views in its layout, and disconnects
 * them again. bind looks up each view by resource id, casts it to the field's type and stores it
 * on the target. The repair button also gets a debounced click listener that forwards to the
 * target's OnClick. unbind sets the same fields back to null. bind has to run after the layout is
 * set, because each lookup is required and fails when its id is absent.
 */
package com.talromex.palmmall.mcre.device.inspection;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MInspectionDetailActivity$$ViewBinder<T extends MInspectionDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted description strings only label the lookup. When a required view is missing or has
     * the wrong type, ButterKnife raises an error that names this field, so a layout change is
     * reported against the field that broke.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. It holds the found view just long enough to cast
        // it and, for the repair button, to attach the listener.
        View view;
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
        view = finder.findRequiredView(source, R.id.layout_finish, "field 'layout_finish'");
        target.layout_finish = finder.castView(view, R.id.layout_finish, "field 'layout_finish'");
        view = finder.findRequiredView(source, R.id.endTime, "field 'endTime'");
        target.endTime = finder.castView(view, R.id.endTime, "field 'endTime'");
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = finder.castView(view, R.id.remark, "field 'remark'");
        view = finder.findRequiredView(source, R.id.device, "field 'device'");
        target.device = finder.castView(view, R.id.device, "field 'device'");
        view = finder.findRequiredView(source, R.id.position, "field 'position'");
        target.position = finder.castView(view, R.id.position, "field 'position'");
        view = finder.findRequiredView(source, R.id.list_view_inspection_item, "field 'listViewInspectionItem'");
        target.listViewInspectionItem = finder.castView(view, R.id.list_view_inspection_item, "field 'listViewInspectionItem'");
        view = finder.findRequiredView(source, R.id.pictures_container, "field 'mTakePhotoContainer'");
        target.mTakePhotoContainer = finder.castView(view, R.id.pictures_container, "field 'mTakePhotoContainer'");
        // This description names both the field and the method because the one repair-button view
        // is stored in a field and also receives the click handler.
        view = finder.findRequiredView(source, R.id.btn_device_repair, "field 'btn_device_repair' and method 'OnClick'");
        target.btn_device_repair = finder.castView(view, R.id.btn_device_repair, "field 'btn_device_repair'");
        // The debouncing listener swallows rapid repeat clicks, so a quick double tap reaches
        // OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                // The clicked view is passed through unchanged, so the target's OnClick can tell
                // which button fired by checking its id.
                target.OnClick(p0);
            }
        });
    }

    /**
     * Clearing every bound field drops the target's references to the views. The click listener
     * stays on the button view itself and is not removed here.
     */
    @Override public void unbind(T target) {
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
        target.layout_finish = null;
        target.endTime = null;
        target.remark = null;
        target.device = null;
        target.position = null;
        target.listViewInspectionItem = null;
        target.mTakePhotoContainer = null;
        target.btn_device_repair = null;
    }
}
