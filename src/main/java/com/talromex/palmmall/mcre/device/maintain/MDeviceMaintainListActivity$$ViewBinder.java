/*
 * Connects the maintenance-list activity to its inflated layout. bind finds each view by resource
 * id, casts it to the field's type and stores it on the target. It also gives ten clickable views
 * a debouncing listener, and each of those listeners forwards to the target's single OnClick
 * dispatcher. unbind later nulls the stored fields. Every lookup is a required one, so bind must
 * run after the target's content view is set.
 */
package com.talromex.palmmall.mcre.device.maintain;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MDeviceMaintainListActivity$$ViewBinder<T extends MDeviceMaintainListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is absent from source, findRequiredView throws, and the exception names the quoted
   * field or method. castView throws the same way if the view is of another type. So every id
   * listed here must exist in the layout with a matching view class, or binding fails as soon as
   * the screen opens.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.btn_img_new_add, "field 'btn_img_new_add' and method 'OnClick'");
    target.btn_img_new_add = (ImageButton) finder.castView(view, R.id.btn_img_new_add, "field 'btn_img_new_add'");
    // The debouncing listener drops a click that arrives before the previous click's handling has
    // finished, so a double tap does not fire two queries or start two screens. The clicked view
    // is passed through so OnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The field takes its view from the swipe_target id even though its name differs. The error
    // text still quotes the field name.
    view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    target.swipeMenuRecyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.image_no_data, "field 'image_no_data'");
    target.image_no_data = (RelativeLayout) finder.castView(view, R.id.image_no_data, "field 'image_no_data'");
    view = (View) finder.findRequiredView(source, R.id.image_no_networks, "field 'image_no_networks'");
    target.image_no_networks = (RelativeLayout) finder.castView(view, R.id.image_no_networks, "field 'image_no_networks'");
    view = (View) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = (View) finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = (TextView) finder.castView(view, R.id.text_time, "field 'textTime'");
    view = (View) finder.findRequiredView(source, R.id.text_state, "field 'textState'");
    target.textState = (TextView) finder.castView(view, R.id.text_state, "field 'textState'");
    view = (View) finder.findRequiredView(source, R.id.txt_screen, "field 'txt_screen' and method 'OnClick'");
    target.txt_screen = (TextView) finder.castView(view, R.id.txt_screen, "field 'txt_screen'");
    // The filter text is both stored and clickable, so it gets a field and a listener. Its
    // visibility is changed elsewhere, and clicking it opens the drawer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.switch_mine, "field 'mSwitch'");
    target.mSwitch = (Switch) finder.castView(view, R.id.switch_mine, "field 'mSwitch'");
    // The line is kept as a plain View with no cast, because the activity only uses it as the
    // anchor view handed to the popup menus.
    view = (View) finder.findRequiredView(source, R.id.popup_view_line, "field 'popupViewLine'");
    target.popupViewLine = view;
    // The views from here on are looked up only so listeners can be attached. No field holds them,
    // so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.img_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_search, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_reset, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_ok, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_time, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_state, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_Refresh_noData, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_Refresh_noNetworks, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls the twelve fields that bind assigned. The click listeners attached in bind stay on their
   * views. Any later read of these fields on the target sees null, so code that touches them must
   * not run after this call.
   */
  @Override public void unbind(T target) {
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
