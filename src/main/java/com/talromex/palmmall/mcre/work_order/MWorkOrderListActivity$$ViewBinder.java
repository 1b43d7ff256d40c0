/*
 * Connects the work order list activity's fields and click handling to views in its inflated
 * layout. `bind` looks up each view by id and assigns it to the matching field on the target.
 * Clickable views also get a debouncing listener that forwards every click to the target's single
 * `OnClick(View)` dispatcher. `unbind` nulls each field that `bind` assigned, so views can be
 * garbage-collected once the activity is done with them.
 */
package com.talromex.palmmall.mcre.work_order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

/**
 * Implements ButterKnife's `ViewBinder`. `T` is bounded by the activity so the package-private
 * fields and `OnClick` method can be reached directly.
 */
public class MWorkOrderListActivity$$ViewBinder<T extends MWorkOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_img_new_add, "field 'btn_img_new_add' and method 'OnClick'");
    target.btn_img_new_add = finder.castView(view, R.id.btn_img_new_add, "field 'btn_img_new_add'");
    // `DebouncingOnClickListener` ignores clicks that arrive before the previous click has been
    // handled. Rapid double taps therefore reach `OnClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    target.swipeMenuRecyclerView = finder.castView(view, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.image_no_data, "field 'image_no_data'");
    target.image_no_data = finder.castView(view, R.id.image_no_data, "field 'image_no_data'");
    view = finder.findRequiredView(source, R.id.image_no_networks, "field 'image_no_networks'");
    target.image_no_networks = finder.castView(view, R.id.image_no_networks, "field 'image_no_networks'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.text_state, "field 'textState'");
    target.textState = finder.castView(view, R.id.text_state, "field 'textState'");
    view = finder.findRequiredView(source, R.id.text_source, "field 'textSource'");
    target.textSource = finder.castView(view, R.id.text_source, "field 'textSource'");
    view = finder.findRequiredView(source, R.id.btn_source, "field 'btn_source' and method 'OnClick'");
    target.btn_source = finder.castView(view, R.id.btn_source, "field 'btn_source'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_screen, "field 'txt_screen' and method 'OnClick'");
    target.txt_screen = finder.castView(view, R.id.txt_screen, "field 'txt_screen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    // `line2`, `line3`, `popupViewLine` and `view_shadow` are declared as plain `View`, so the
    // found view is assigned without `castView`.
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.switch_mine, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.switch_mine, "field 'mSwitch'");
    view = finder.findRequiredView(source, R.id.popup_view_line, "field 'popupViewLine'");
    target.popupViewLine = view;
    view = finder.findRequiredView(source, R.id.view_shadow, "field 'view_shadow'");
    target.view_shadow = view;
    // `txt_reset`, `txt_ok`, `btn_time`, `btn_state` and the two refresh buttons have no field on
    // the activity. They only receive click listeners, and nothing for them is cleared in
    // `unbind`.
    view = finder.findRequiredView(source, R.id.txt_reset, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_ok, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_time, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_state, "method 'OnClick'");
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
    target.btn_img_new_add = null;
    target.drawerLayout = null;
    target.swipeToLoadLayout = null;
    target.swipeMenuRecyclerView = null;
    target.image_no_data = null;
    target.image_no_networks = null;
    target.textTime = null;
    target.textState = null;
    target.textSource = null;
    target.btn_source = null;
    target.txt_screen = null;
    target.line2 = null;
    target.line3 = null;
    target.mSwitch = null;
    target.popupViewLine = null;
    target.view_shadow = null;
  }
}
