/*
 * Connects DeviceRepairListSearchActivity to its layout. bind looks up six views by id, casts each
 * to its field's type, and stores it in the activity's fields. It also routes clicks on
 * btn_img_qr_code to the activity's OnClick. unbind nulls the same six fields again.
 */
package com.talromex.palmmall.mcre.device.repair.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DeviceRepairListSearchActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.device.repair.edit.DeviceRepairListSearchActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and castView fails on a type
    // mismatch. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.edt_keyword, "field 'edt_keyword'");
    target.edt_keyword = (EditText) finder.castView(view, R.id.edt_keyword, "field 'edt_keyword'");
    view = finder.findRequiredView(source, R.id.txt_clear, "field 'txt_clear'");
    target.txt_clear = (TextView) finder.castView(view, R.id.txt_clear, "field 'txt_clear'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The recycler field is bound from the swipe_target id, not from an id of the same name.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    target.swipeMenuRecyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.image_no_data, "field 'image_no_data'");
    target.image_no_data = (RelativeLayout) finder.castView(view, R.id.image_no_data, "field 'image_no_data'");
    view = finder.findRequiredView(source, R.id.image_no_networks, "field 'image_no_networks'");
    target.image_no_networks = (RelativeLayout) finder.castView(view, R.id.image_no_networks, "field 'image_no_networks'");
    // Only this button gets a listener; the other bound views take no click handling here.
    view = finder.findRequiredView(source, R.id.btn_img_qr_code, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listener stays on the button's view.
   */
  @Override public void unbind(T target) {
    target.edt_keyword = null;
    target.txt_clear = null;
    target.swipeToLoadLayout = null;
    target.swipeMenuRecyclerView = null;
    target.image_no_data = null;
    target.image_no_networks = null;
  }
}
