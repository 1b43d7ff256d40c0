/*
 * Wires MeterListSearchActivity to its layout through ButterKnife. bind looks up each required
 * view by id and casts it into the matching activity field, and it attaches debounced click
 * handlers that all route to the activity's OnClick. unbind nulls the view fields afterwards. Each
 * lookup fails when the id is missing from the source, so the layout must contain every listed
 * view.
 */
package com.talromex.palmmall.mcre.meter;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MeterListSearchActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.meter.MeterListSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_keyword, "field 'edt_keyword'");
    target.edt_keyword = finder.<EditText>castView(view, R.id.edt_keyword, "field 'edt_keyword'");
    view = finder.findRequiredView(source, R.id.txt_clear, "field 'txt_clear'");
    target.txt_clear = finder.<TextView>castView(view, R.id.txt_clear, "field 'txt_clear'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.<SwipeToLoadLayout>castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The description string only feeds error messages; the view with id swipe_target is stored in
    // the field swipeMenuRecyclerView, so the id and field names differ here.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    target.swipeMenuRecyclerView = finder.<SwipeMenuRecyclerView>castView(view, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.image_no_data, "field 'image_no_data'");
    target.image_no_data = finder.<RelativeLayout>castView(view, R.id.image_no_data, "field 'image_no_data'");
    view = finder.findRequiredView(source, R.id.image_no_networks, "field 'image_no_networks'");
    target.image_no_networks = finder.<RelativeLayout>castView(view, R.id.image_no_networks, "field 'image_no_networks'");
    // The three buttons share one handler, and OnClick tells them apart by view id; the debouncing
    // listener drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.btn_img_qr_code, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Refresh_noData, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Refresh_noNetworks, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners stay attached to their views.
    target.edt_keyword = null;
    target.txt_clear = null;
    target.swipeToLoadLayout = null;
    target.swipeMenuRecyclerView = null;
    target.image_no_data = null;
    target.image_no_networks = null;
  }
}
