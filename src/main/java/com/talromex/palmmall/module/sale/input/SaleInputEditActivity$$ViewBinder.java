/*
 * Binds the sale-input edit screen's views to the activity's fields by resource id, and clears
 * those fields again on unbind. Each findRequiredView call fails when its view is missing and
 * names the field in its message. The shop-name and date views also get a click listener that
 * forwards to the activity's OnClick handler.
 */
package com.talromex.palmmall.module.sale.input;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

/**
 * ButterKnife finds this binder by the activity's class name plus the $$ViewBinder suffix. The
 * generic bound lets it assign the activity's package-private fields directly.
 */
public class SaleInputEditActivity$$ViewBinder<T extends com.talromex.palmmall.module.sale.input.SaleInputEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name' and method 'OnClick'");
    target.tv_shop_name = finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
    // DebouncingOnClickListener ignores taps that arrive while an earlier tap is still being
    // dispatched, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_input_date, "field 'tv_input_date' and method 'OnClick'");
    target.tv_input_date = finder.castView(view, R.id.tv_input_date, "field 'tv_input_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_today_total_amount, "field 'tv_today_total_amount'");
    target.tv_today_total_amount = finder.castView(view, R.id.tv_today_total_amount, "field 'tv_today_total_amount'");
    view = finder.findRequiredView(source, R.id.input_payment_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.input_payment_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
    target.layoutBtn = finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the activity stops referencing the views after unbind. The click
    // listeners stay attached to the views themselves.
    target.tv_shop_name = null;
    target.tv_input_date = null;
    target.tv_today_total_amount = null;
    target.listView = null;
    target.layoutBtn = null;
  }
}
