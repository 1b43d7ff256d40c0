/*
 * Connects the edit activity's layout to its fields and click handler. bind looks up each view by
 * id in source, failing if one is absent, and casts it into the matching field on target. It
 * routes clicks on both the finish button and the add-business-order layout to target.OnClick.
 * unbind clears the three fields again.
 */
package com.talromex.palmmall.mcre.work_order;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MWorkOrderDetailEditActivity$$ViewBinder<T extends MWorkOrderDetailEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'OnClick'");
    target.btn_finish = finder.castView(view, R.id.btn_finish, "field 'btn_finish'");
    // The debouncing listener drops rapid repeat taps, so one tap on the finish button runs the
    // save path once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.processingLogContent, "field 'processingLogContent'");
    target.processingLogContent = finder.castView(view, R.id.processingLogContent, "field 'processingLogContent'");
    view = finder.findRequiredView(source, R.id.list_view_business_order, "field 'list_view_business_order'");
    target.list_view_business_order = finder.castView(view, R.id.list_view_business_order, "field 'list_view_business_order'");
    // This layout only gets a click listener and has no field on target, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_add_business_order, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btn_finish = null;
    target.processingLogContent = null;
    target.list_view_business_order = null;
  }
}
