/*
 * Connects the edit screen's layout views to the activity's fields and wires its two clickable
 * views to the activity's OnClick method. The binder is the type that bind and unbind are called
 * on. bind looks up each view by id from the source, casts it and stores it in the target. unbind
 * clears the stored fields.
 */
package com.talromex.palmmall.mcre.device.maintain.edit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MDeviceMaintainEditActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.device.maintain.edit.MDeviceMaintainEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing any of these ids fails binding here rather
        // than leaving a null field for later code to hit.
        view = finder.findRequiredView(source, R.id.list_view_device_item, "field 'list_view_device_item'");
        target.list_view_device_item = finder.castView(view, R.id.list_view_device_item, "field 'list_view_device_item'");
        // This view is both stored as a field and given a click listener, so the same lookup
        // serves both bindings.
        view = finder.findRequiredView(source, R.id.btn_Operate, "field 'btn_Operate' and method 'OnClick'");
        target.btn_Operate = finder.castView(view, R.id.btn_Operate, "field 'btn_Operate'");
        // The debouncing listener drops repeated clicks that arrive in quick succession, which
        // keeps a double tap from starting the submit flow twice; the click goes to OnClick, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = finder.castView(view, R.id.remark, "field 'remark'");
        view = finder.findRequiredView(source, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
        target.mTakePhotoContainer = finder.castView(view, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
        view = finder.findRequiredView(source, R.id.artificialFee, "field 'artificialFee'");
        target.artificialFee = finder.castView(view, R.id.artificialFee, "field 'artificialFee'");
        view = finder.findRequiredView(source, R.id.partsFee, "field 'partsFee'");
        target.partsFee = finder.castView(view, R.id.partsFee, "field 'partsFee'");
        view = finder.findRequiredView(source, R.id.totalFee, "field 'totalFee'");
        target.totalFee = finder.castView(view, R.id.totalFee, "field 'totalFee'");
        view = finder.findRequiredView(source, R.id.list_view_cost_item, "field 'list_view_cost_item'");
        target.list_view_cost_item = finder.castView(view, R.id.list_view_cost_item, "field 'list_view_cost_item'");
        // The add-cost layout is only bound for clicks and has no field, which is why unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.layout_add_cost_item, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the stored field references are nulled; the click listeners set in bind stay
        // attached to their views.
        target.list_view_device_item = null;
        target.btn_Operate = null;
        target.remark = null;
        target.mTakePhotoContainer = null;
        target.artificialFee = null;
        target.partsFee = null;
        target.totalFee = null;
        target.list_view_cost_item = null;
    }
}
