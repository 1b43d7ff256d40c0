/*
 * Binds the views of NewMDeviceRepairActivity's layout to the activity's fields and click handler.
 * bind looks up each id in source through the Finder, casts the view to the field's declared type
 * and stores it on target. Three of the views also get a listener that forwards clicks to
 * target.OnClick, so that method has to branch on the view id. unbind undoes only the field
 * assignments.
 */
package com.talromex.palmmall.mcre.device.repair;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class NewMDeviceRepairActivity$$ViewBinder<T extends NewMDeviceRepairActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field and method, when the id is missing from
    // source, so every id bound here has to exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btn_img_qr_code, "field 'btn_img_qr_code' and method 'OnClick'");
    target.btn_img_qr_code = finder.castView(view, R.id.btn_img_qr_code, "field 'btn_img_qr_code'");
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself, so
    // a fast double tap on the QR button starts the scanner only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_device, "field 'txt_device' and method 'OnClick'");
    target.txt_device = finder.castView(view, R.id.txt_device, "field 'txt_device'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views whose description lacks "and method", such as txt_place and the two text inputs, are
    // only looked up and cast; they get no click listener.
    view = finder.findRequiredView(source, R.id.txt_place, "field 'txt_place'");
    target.txt_place = finder.castView(view, R.id.txt_place, "field 'txt_place'");
    view = finder.findRequiredView(source, R.id.edt_telephone, "field 'edt_telephone'");
    target.edt_telephone = finder.castView(view, R.id.edt_telephone, "field 'edt_telephone'");
    view = finder.findRequiredView(source, R.id.txt_repairDate, "field 'txt_repairDate' and method 'OnClick'");
    target.txt_repairDate = finder.castView(view, R.id.txt_repairDate, "field 'txt_repairDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_situation, "field 'edt_situation'");
    target.edt_situation = finder.castView(view, R.id.edt_situation, "field 'edt_situation'");
    view = finder.findRequiredView(source, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
    target.mTakePhotoContainer = finder.castView(view, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
    view = finder.findRequiredView(source, R.id.layout_abnormal_item, "field 'layout_abnormal_item'");
    target.layout_abnormal_item = finder.castView(view, R.id.layout_abnormal_item, "field 'layout_abnormal_item'");
    view = finder.findRequiredView(source, R.id.list_view_abnormal_item_item, "field 'list_view_abnormal_item_item'");
    target.list_view_abnormal_item_item = finder.castView(view, R.id.list_view_abnormal_item_item, "field 'list_view_abnormal_item_item'");
  }

  /**
   * Nulling the fields releases the activity's references to the views; the listeners set in bind
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.btn_img_qr_code = null;
    target.txt_device = null;
    target.txt_place = null;
    target.edt_telephone = null;
    target.txt_repairDate = null;
    target.edt_situation = null;
    target.mTakePhotoContainer = null;
    target.layout_abnormal_item = null;
    target.list_view_abnormal_item_item = null;
  }
}
