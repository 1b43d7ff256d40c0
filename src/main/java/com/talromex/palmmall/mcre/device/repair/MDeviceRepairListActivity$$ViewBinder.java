/*
 * Connects the repair-list screen's layout to its fields and click handling, and clears those
 * fields again on unbind. `bind` looks up each view by id with `findRequiredView`, which fails at
 * once if the layout lacks that id. `castView` converts the view to the field's declared type. Ten
 * ids get a `DebouncingOnClickListener`, and every one of them forwards to the target's single
 * `OnClick` method, so that method must tell them apart by view id. `unbind` only nulls the twelve
 * fields and leaves the listeners on the views.
 */
package com.talromex.palmmall.mcre.device.repair;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

/**
 * Works with any subclass of the activity, because it only assigns fields and calls `OnClick`, all
 * of which the subclass inherits.
 */
public class MDeviceRepairListActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.device.repair.MDeviceRepairListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup and before the next assignment.
    View view;
    // The description string is used only in the error that `findRequiredView` raises when the id
    // is absent.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_img_new_add, "field 'btn_img_new_add' and method 'OnClick'");
    target.btn_img_new_add = finder.castView(view, R.id.btn_img_new_add, "field 'btn_img_new_add'");
    // A debouncing listener drops a repeated tap that arrives before the previous click has
    // finished being dispatched, so a double tap does not, for example, start the new-repair
    // screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    target.swipeMenuRecyclerView = finder.castView(view, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.image_no_data, "field 'image_no_data'");
    target.image_no_data = finder.castView(view, R.id.image_no_data, "field 'image_no_data'");
    view = finder.findRequiredView(source, R.id.image_no_networks, "field 'image_no_networks'");
    target.image_no_networks = finder.castView(view, R.id.image_no_networks, "field 'image_no_networks'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.text_state, "field 'textState'");
    target.textState = finder.castView(view, R.id.text_state, "field 'textState'");
    view = finder.findRequiredView(source, R.id.txt_screen, "field 'txt_screen' and method 'OnClick'");
    target.txt_screen = finder.castView(view, R.id.txt_screen, "field 'txt_screen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.switch_mine, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.switch_mine, "field 'mSwitch'");
    view = finder.findRequiredView(source, R.id.popup_view_line, "field 'popupViewLine'");
    // This field is a plain `View`, so it needs no cast.
    target.popupViewLine = view;
    // These ids have no field and are looked up only to attach the click forwarder, so nothing for
    // them is cleared in `unbind`.
    view = finder.findRequiredView(source, R.id.img_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_search, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_reset, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_ok, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_time, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_state, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_Refresh_noData, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_Refresh_noNetworks, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * After this runs, the activity must not touch these fields, because any later use would
   * dereference null.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.btn_img_new_add = null;
    target.swipeToLoadLayout = null;
    target.swipeMenuRecyclerView = null;
    target.image_no_data = null;
    target.image_no_networks = null;
    target.drawerLayout = null;
    target.textTime = null;
    target.textState = null;
    target.txt_screen = null;
    target.mSwitch = null;
    target.popupViewLine = null;
  }
}
