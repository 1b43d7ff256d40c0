/*
 * Binds the sales-entry detail screen's views to its fields and clears them again. bind() looks up
 * each layout id in the given source, casts the view to the field's type and assigns it to the
 * target. unbind() sets the same five fields to null, so any field added to bind() needs a
 * matching line there.
 */
package com.talromex.palmmall.module.sale.input;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class SaleInputDetailActivity$$ViewBinder<T extends com.talromex.palmmall.module.sale.input.SaleInputDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here rather than leaving a
   * null field; the quoted text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_shop_name = finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
    view = finder.findRequiredView(source, R.id.tv_input_date, "field 'tv_input_date'");
    target.tv_input_date = finder.castView(view, R.id.tv_input_date, "field 'tv_input_date'");
    view = finder.findRequiredView(source, R.id.tv_today_total_amount, "field 'tv_today_total_amount'");
    target.tv_today_total_amount = finder.castView(view, R.id.tv_today_total_amount, "field 'tv_today_total_amount'");
    view = finder.findRequiredView(source, R.id.input_payment_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.input_payment_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
    target.layoutBtn = finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
  }

  @Override public void unbind(T target) {
    target.tv_shop_name = null;
    target.tv_input_date = null;
    target.tv_today_total_amount = null;
    target.listView = null;
    target.layoutBtn = null;
  }
}
