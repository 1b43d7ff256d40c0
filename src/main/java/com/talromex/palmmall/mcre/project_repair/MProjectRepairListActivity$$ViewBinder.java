/*
 * Looks up each of the activity's views by id in the given source, stores them in the activity's
 * fields, and attaches click listeners that all forward to the activity's single OnClick handler,
 * where the view id selects the action. bind must run before the activity touches any of these
 * fields. unbind later sets the same sixteen fields back to null. Some views, such as the time,
 * state, reset, OK and the two refresh buttons, get only a listener and are never stored. Every
 * lookup is required, so the layout must contain all of these ids.
 */
package com.talromex.palmmall.mcre.project_repair;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MProjectRepairListActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.project_repair.MProjectRepairListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is absent, and its quoted description names the
   * field or method in that failure message. The view variable is reused for every lookup, so each
   * listener is attached right after its own lookup, before the variable is reassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // btn_img_new_add is both stored in a field and clicked through, which is why its description
    // names a field and a method.
    view = finder.findRequiredView(source, R.id.btn_img_new_add, "field 'btn_img_new_add' and method 'OnClick'");
    target.btn_img_new_add = finder.castView(view, R.id.btn_img_new_add, "field 'btn_img_new_add'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not run
    // OnClick twice, for example starting two queries or opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    view = finder.findRequiredView(source, R.id.btn_source, "field 'btn_source' and method 'OnClick'");
    target.btn_source = finder.castView(view, R.id.btn_source, "field 'btn_source'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_source, "field 'textSource'");
    target.textSource = finder.castView(view, R.id.text_source, "field 'textSource'");
    view = finder.findRequiredView(source, R.id.txt_screen, "field 'txt_screen' and method 'OnClick'");
    target.txt_screen = finder.castView(view, R.id.txt_screen, "field 'txt_screen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    // line2, line3, view_shadow and popupViewLine are declared as plain View, so they are assigned
    // directly without castView.
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.view_shadow, "field 'view_shadow' and method 'OnClick'");
    target.view_shadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_mine, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.switch_mine, "field 'mSwitch'");
    view = finder.findRequiredView(source, R.id.popup_view_line, "field 'popupViewLine'");
    target.popupViewLine = view;
    // The reset, OK, time, state and both refresh buttons are only wired to OnClick, since the
    // activity never reads them as fields.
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
    target.swipeToLoadLayout = null;
    target.swipeMenuRecyclerView = null;
    target.image_no_data = null;
    target.image_no_networks = null;
    target.drawerLayout = null;
    target.textTime = null;
    target.textState = null;
    target.btn_source = null;
    target.textSource = null;
    target.txt_screen = null;
    target.line2 = null;
    target.line3 = null;
    target.view_shadow = null;
    target.mSwitch = null;
    target.popupViewLine = null;
  }
}
