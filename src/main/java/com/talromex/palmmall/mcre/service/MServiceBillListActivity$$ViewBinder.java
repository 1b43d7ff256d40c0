/*
 * Binds the activity's layout views to its fields and routes clicks from ten of them to its single
 * OnClick(View) handler. bind looks up each id in source through the Finder, casts the view to the
 * type of the matching target field and stores it, and for clickable ids attaches a listener that
 * forwards the clicked view. unbind later clears the stored fields. Every lookup is required, so
 * the layout must contain all 21 ids, and the quoted text names the field or method in the error
 * when one is absent.
 */
package com.talromex.palmmall.mcre.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

/**
 * T is bounded by the activity class so bind and unbind can read and write its package-private
 * view fields directly.
 */
public class MServiceBillListActivity$$ViewBinder<T extends MServiceBillListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description mentions both the field and OnClick because this one view is stored and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.btn_img_new_add, "field 'btn_img_new_add' and method 'OnClick'");
    target.btn_img_new_add = finder.castView(view, R.id.btn_img_new_add, "field 'btn_img_new_add'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // runs OnClick once; all ten listeners forward to the same method, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The field name and the id differ here and below (swipe_target fills swipeMenuRecyclerView,
    // switch_mine fills mSwitch), so a rename must change the id, not the field.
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
    view = finder.findRequiredView(source, R.id.btn_type, "field 'btn_type' and method 'OnClick'");
    target.btn_type = finder.castView(view, R.id.btn_type, "field 'btn_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_type, "field 'textType'");
    target.textType = finder.castView(view, R.id.text_type, "field 'textType'");
    view = finder.findRequiredView(source, R.id.txt_screen, "field 'txt_screen' and method 'OnClick'");
    target.txt_screen = finder.castView(view, R.id.txt_screen, "field 'txt_screen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    // line3 is declared as a plain View, so it is stored without castView; view_shadow and
    // popupViewLine are handled the same way.
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.view_shadow, "field 'view_shadow' and method 'OnClick'");
    target.view_shadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_mine, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.switch_mine, "field 'mSwitch'");
    view = finder.findRequiredView(source, R.id.popup_view_line, "field 'popupViewLine'");
    target.popupViewLine = view;
    // From here on, the six ids are bound for clicks only, have no field, and so have nothing to
    // clear in unbind.
    view = finder.findRequiredView(source, R.id.txt_reset, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_ok, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_time, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_state, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Refresh_noData, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Refresh_noNetworks, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the 15 fields are set to null; the listeners attached in bind stay on their views and
   * still reference target.
   */
  @Override public void unbind(T target) {
    target.btn_img_new_add = null;
    target.swipeToLoadLayout = null;
    target.swipeMenuRecyclerView = null;
    target.image_no_data = null;
    target.image_no_networks = null;
    target.drawerLayout = null;
    target.textTime = null;
    target.textState = null;
    target.btn_type = null;
    target.textType = null;
    target.txt_screen = null;
    target.line3 = null;
    target.view_shadow = null;
    target.mSwitch = null;
    target.popupViewLine = null;
  }
}
