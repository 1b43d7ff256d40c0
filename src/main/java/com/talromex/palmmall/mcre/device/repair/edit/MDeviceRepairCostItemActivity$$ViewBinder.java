/*
 * Binds the four required views of an MDeviceRepairCostItemActivity by resource id. The delete
 * button and the cost-type text both send their clicks to the activity's OnClick through Butter
 * Knife's debouncing listener, which suppresses rapid repeat clicks. unbind clears the fields but
 * leaves the click listeners set on the views.
 */
package com.talromex.palmmall.mcre.device.repair.edit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MDeviceRepairCostItemActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.device.repair.edit.MDeviceRepairCostItemActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The view is looked up once, then used both for the field and for attaching the listener.
        // The error text names both uses.
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'OnClick'");
        target.btn_delete = (Button) finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                // target is captured by the listener. The view itself is passed, so OnClick can
                // tell the two buttons apart by id.
                target.OnClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.txt_cost_type, "field 'txt_cost_type' and method 'OnClick'");
        target.txt_cost_type = (TextView) finder.castView(view, R.id.txt_cost_type, "field 'txt_cost_type'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.OnClick(p0);
            }
        });

        // The number and price inputs get no listeners. The activity reads their text only when
        // saving.
        view = finder.findRequiredView(source, R.id.edt_number, "field 'edt_number'");
        target.edt_number = (EditText) finder.castView(view, R.id.edt_number, "field 'edt_number'");

        view = finder.findRequiredView(source, R.id.edt_price, "field 'edt_price'");
        target.edt_price = (EditText) finder.castView(view, R.id.edt_price, "field 'edt_price'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The listeners set in bind still refer to the target.
        target.btn_delete = null;
        target.txt_cost_type = null;
        target.edt_number = null;
        target.edt_price = null;
    }
}
