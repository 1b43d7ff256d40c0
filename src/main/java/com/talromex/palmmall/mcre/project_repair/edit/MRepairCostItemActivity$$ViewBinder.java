/*
 * ButterKnife binder for MRepairCostItemActivity: bind looks up the delete button, the cost-type
 * label and the number and price fields in the layout and assigns them to the activity's fields,
 * failing with the quoted description if an id is missing. Clicks on the button and the label both
 * go to the activity's OnClick, and unbind sets all four fields back to null.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MRepairCostItemActivity$$ViewBinder<T extends MRepairCostItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'OnClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    // DebouncingOnClickListener drops a click that arrives while the previous one is still
    // pending, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_cost_type, "field 'txt_cost_type' and method 'OnClick'");
    target.txt_cost_type = finder.castView(view, R.id.txt_cost_type, "field 'txt_cost_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_number, "field 'edt_number'");
    target.edt_number = finder.castView(view, R.id.edt_number, "field 'edt_number'");
    view = finder.findRequiredView(source, R.id.edt_price, "field 'edt_price'");
    target.edt_price = finder.castView(view, R.id.edt_price, "field 'edt_price'");
  }

  @Override public void unbind(T target) {
    target.btn_delete = null;
    target.txt_cost_type = null;
    target.edt_number = null;
    target.edt_price = null;
  }
}
