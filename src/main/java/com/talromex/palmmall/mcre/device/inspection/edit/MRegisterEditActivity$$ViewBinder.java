/*
 * Looks up each view that MRegisterEditActivity needs in the given source and stores it in the
 * activity's package-visible field. It also routes clicks on four of those views to the single
 * OnClick(View) method, which tells them apart by id. Every lookup uses findRequiredView, so a
 * layout missing any of these ids fails at bind time, with the description string naming the field
 * or method. unbind clears the same fields that bind filled and leaves the click listeners on the
 * views.
 */
package com.talromex.palmmall.mcre.device.inspection.edit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MRegisterEditActivity$$ViewBinder<T extends MRegisterEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_shadow, "field 'view_shadow' and method 'OnClick'");
    // view_shadow is declared as a plain View, so it is assigned without castView.
    target.view_shadow = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run OnClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_repair, "field 'btn_repair' and method 'OnClick'");
    target.btn_repair = finder.castView(view, R.id.btn_repair, "field 'btn_repair'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_operate, "field 'btn_operate' and method 'OnClick'");
    target.btn_operate = finder.castView(view, R.id.btn_operate, "field 'btn_operate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.pictures_container_grid, "field 'mTakePhotoContainerGrid'");
    target.mTakePhotoContainerGrid = finder.castView(view, R.id.pictures_container_grid, "field 'mTakePhotoContainerGrid'");
    view = finder.findRequiredView(source, R.id.list_view_inspection_item, "field 'listViewInspectionItem'");
    target.listViewInspectionItem = finder.castView(view, R.id.list_view_inspection_item, "field 'listViewInspectionItem'");
    // The QR button has no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_img_qr_code, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.view_shadow = null;
    target.btn_repair = null;
    target.btn_operate = null;
    target.remark = null;
    target.mTakePhotoContainerGrid = null;
    target.listViewInspectionItem = null;
  }
}
