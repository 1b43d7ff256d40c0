/*
 * Binds DeviceMaintainListSearchActivity's views: bind looks up each required view by resource id,
 * casts it to the field's type and assigns it. It then connects the QR-code button to the
 * activity's OnClick through a debouncing listener. unbind nulls the same six fields so the
 * activity no longer holds those views, while the click listener stays set on the button view.
 */
package com.talromex.palmmall.mcre.device.maintain.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DeviceMaintainListSearchActivity$$ViewBinder<T extends DeviceMaintainListSearchActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with an error naming the field when the id is absent, so every id
    // listed here must exist in the activity's layout.
    View view = (View)finder.findRequiredView(source, R.id.edt_keyword, "field 'edt_keyword'");
    target.edt_keyword = ((EditText)finder.castView(view, R.id.edt_keyword, "field 'edt_keyword'"));
    view = (View)finder.findRequiredView(source, R.id.txt_clear, "field 'txt_clear'");
    target.txt_clear = ((TextView)finder.castView(view, R.id.txt_clear, "field 'txt_clear'"));
    view = (View)finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = ((SwipeToLoadLayout)finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"));
    // The recycler view sits under the swipe_target id, which SwipeToLoadLayout uses to find its
    // scrolling child.
    view = (View)finder.findRequiredView(source, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    target.swipeMenuRecyclerView = ((SwipeMenuRecyclerView)finder.castView(view, R.id.swipe_target, "field 'swipeMenuRecyclerView'"));
    view = (View)finder.findRequiredView(source, R.id.image_no_data, "field 'image_no_data'");
    target.image_no_data = ((RelativeLayout)finder.castView(view, R.id.image_no_data, "field 'image_no_data'"));
    view = (View)finder.findRequiredView(source, R.id.image_no_networks, "field 'image_no_networks'");
    target.image_no_networks = ((RelativeLayout)finder.castView(view, R.id.image_no_networks, "field 'image_no_networks'"));
    ((View)finder.findRequiredView(source, R.id.btn_img_qr_code, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        // DebouncingOnClickListener drops clicks that follow each other too closely, so rapid taps
        // open the scanner only once.
        target.OnClick(clickedView);
      }
    });
  }
  
  @Override
  public void unbind(T target)
  {
    target.edt_keyword = null;
    target.txt_clear = null;
    target.swipeToLoadLayout = null;
    target.swipeMenuRecyclerView = null;
    target.image_no_data = null;
    target.image_no_networks = null;
  }
}
