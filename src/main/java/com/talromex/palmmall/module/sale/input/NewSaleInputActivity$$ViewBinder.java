/*
 * Binds the sale input screen's views to the activity's fields and sends clicks on the shop name,
 * date and submit button to its single OnClick handler. bind must run before the activity touches
 * those fields, and unbind clears them again.
 */
package com.talromex.palmmall.module.sale.input;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class NewSaleInputActivity$$ViewBinder<T extends NewSaleInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the view, so a missing
    // id surfaces here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name' and method 'OnClick'");
    target.tv_shop_name = finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap triggers OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_input_date, "field 'tv_input_date' and method 'OnClick'");
    target.tv_input_date = finder.castView(view, R.id.tv_input_date, "field 'tv_input_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_today_total_amount, "field 'tv_today_total_amount'");
    target.tv_today_total_amount = finder.castView(view, R.id.tv_today_total_amount, "field 'tv_today_total_amount'");
    view = finder.findRequiredView(source, R.id.input_payment_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.input_payment_list, "field 'listView'");
    // The submit button is looked up only to attach its listener and is never stored in a field.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the four stored views are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_shop_name = null;
    target.tv_input_date = null;
    target.tv_today_total_amount = null;
    target.listView = null;
  }
}
