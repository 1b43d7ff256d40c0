/*
 * Binds MDeviceMaintainCostItemActivity's four views by resource id and casts each one to its
 * field type. The delete button and the cost-type label are stored as fields and are also wired to
 * the activity's OnClick through debouncing listeners. The two edit texts are stored as fields
 * only. unbind nulls all four fields.
 */
package com.talromex.palmmall.mcre.device.maintain.edit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MDeviceMaintainCostItemActivity$$ViewBinder<T extends MDeviceMaintainCostItemActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'OnClick'");
    target.btn_delete = ((Button)finder.castView(view, R.id.btn_delete, "field 'btn_delete'"));
    // The listener goes on the view just stored in btn_delete, and OnClick then switches on the
    // view id to tell delete from cost type.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.OnClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.txt_cost_type, "field 'txt_cost_type' and method 'OnClick'");
    target.txt_cost_type = ((TextView)finder.castView(view, R.id.txt_cost_type, "field 'txt_cost_type'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.OnClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.edt_number, "field 'edt_number'");
    target.edt_number = ((EditText)finder.castView(view, R.id.edt_number, "field 'edt_number'"));
    view = (View)finder.findRequiredView(source, R.id.edt_price, "field 'edt_price'");
    target.edt_price = ((EditText)finder.castView(view, R.id.edt_price, "field 'edt_price'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.btn_delete = null;
    target.txt_cost_type = null;
    target.edt_number = null;
    target.edt_price = null;
  }
}
