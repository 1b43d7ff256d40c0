/*
 * Connects the maintenance activity's fields to the views in its layout. For each id it asks
 * ButterKnife's Finder for the required view and casts it into the matching field. Clicks on the
 * device text, the QR-code button and the add-cost layout all go to the activity's single OnClick
 * method. unbind later clears the same fields.
 */
package com.talromex.palmmall.mcre.device.maintain;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

public class MNewIDeviceMaintainActivity$$ViewBinder<T extends MNewIDeviceMaintainActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for every lookup, because each view is needed only long enough
        // to cast it or attach a listener.
        View view;
        // findRequiredView fails when the id is missing from the inflated layout. The quoted text
        // names the field or method in that failure message.
        view = (View) finder.findRequiredView(source, R.id.taskName, "field 'taskName'");
        target.taskName = (EditText) finder.castView(view, R.id.taskName, "field 'taskName'");
        // The device view is both stored in a field and made clickable, so it is cast first and
        // the listener is attached afterwards.
        view = (View) finder.findRequiredView(source, R.id.device, "field 'device' and method 'OnClick'");
        target.device = (TextView) finder.castView(view, R.id.device, "field 'device'");
        // ButterKnife's debouncing listener drops rapid repeat clicks. OnClick tells the three
        // clickable views apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.position, "field 'position'");
        target.position = (TextView) finder.castView(view, R.id.position, "field 'position'");
        view = (View) finder.findRequiredView(source, R.id.list_view_device_item, "field 'list_view_device_item'");
        target.list_view_device_item = (ListView) finder.castView(view, R.id.list_view_device_item, "field 'list_view_device_item'");

        view = (View) finder.findRequiredView(source, R.id.totalFee, "field 'totalFee'");
        target.totalFee = (TextView) finder.castView(view, R.id.totalFee, "field 'totalFee'");
        view = (View) finder.findRequiredView(source, R.id.artificialFee, "field 'artificialFee'");
        target.artificialFee = (EditText) finder.castView(view, R.id.artificialFee, "field 'artificialFee'");
        view = (View) finder.findRequiredView(source, R.id.partsFee, "field 'partsFee'");
        target.partsFee = (EditText) finder.castView(view, R.id.partsFee, "field 'partsFee'");

        view = (View) finder.findRequiredView(source, R.id.list_view_cost_item, "field 'list_view_cost_item'");
        target.list_view_cost_item = (ListView) finder.castView(view, R.id.list_view_cost_item, "field 'list_view_cost_item'");

        view = (View) finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = (EditText) finder.castView(view, R.id.remark, "field 'remark'");

        view = (View) finder.findRequiredView(source, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
        target.mTakePhotoContainer = (TakePhotoContainerGrid) finder.castView(view, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");

        // This view and the add-cost layout get only a click listener; no field keeps them, so
        // there is nothing to clear in unbind.
        view = (View) finder.findRequiredView(source, R.id.btn_img_qr_code, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_add_cost_item, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // All ten bound fields are set back to null. The click listeners attached in bind stay on
        // the views.
        target.taskName = null;
        target.device = null;
        target.position = null;
        target.list_view_device_item = null;
        target.totalFee = null;
        target.artificialFee = null;
        target.partsFee = null;
        target.list_view_cost_item = null;
        target.remark = null;
        target.mTakePhotoContainer = null;
    }
}
