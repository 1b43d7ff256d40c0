/*
 * Connects the repair edit screen's layout to its activity: each id is looked up, cast into the
 * matching field, and two clickable views are routed to the activity's single OnClick handler.
 * bind must run before the activity reads these fields, and unbind clears them again.
 */
package com.talromex.palmmall.mcre.device.repair.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

// Generated code from Butter Knife. Do not modify!
public class MDeviceRepairEditActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.device.repair.edit.MDeviceRepairEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here instead of
   * leaving a null field. castView then converts the view to the field's declared type, such as
   * EditText or ListView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_remark, "field 'edt_remark'");
    target.edt_remark = finder.castView(view, R.id.edt_remark, "field 'edt_remark'");
    view = finder.findRequiredView(source, R.id.pictures_container_progress, "field 'picturesContainerProgress'");
    target.picturesContainerProgress = finder.castView(view, R.id.pictures_container_progress, "field 'picturesContainerProgress'");
    view = finder.findRequiredView(source, R.id.allTotal, "field 'allTotal'");
    target.allTotal = finder.castView(view, R.id.allTotal, "field 'allTotal'");
    view = finder.findRequiredView(source, R.id.artificialFee, "field 'artificialFee'");
    target.artificialFee = finder.castView(view, R.id.artificialFee, "field 'artificialFee'");
    view = finder.findRequiredView(source, R.id.partsFee, "field 'partsFee'");
    target.partsFee = finder.castView(view, R.id.partsFee, "field 'partsFee'");
    view = finder.findRequiredView(source, R.id.list_view_cost_item, "field 'list_view_cost_item'");
    target.list_view_cost_item = finder.castView(view, R.id.list_view_cost_item, "field 'list_view_cost_item'");
    view = finder.findRequiredView(source, R.id.btn_finish_repair, "method 'OnClick'");
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap on the finish
    // button does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_add_cost_item, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the six view fields are cleared; the two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.edt_remark = null;
    target.picturesContainerProgress = null;
    target.allTotal = null;
    target.artificialFee = null;
    target.partsFee = null;
    target.list_view_cost_item = null;
  }
}
