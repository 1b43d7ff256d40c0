/*
 * Connects InspectionListSearchActivity to its layout: bind looks up six views by id, casts each
 * to the type of the matching field and stores it on the target, then wires the QR-code button to
 * the target's OnClick. unbind later clears those six fields, so bind must run before any of them
 * is used.
 */
package com.talromex.palmmall.mcre.device.inspection.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class InspectionListSearchActivity$$ViewBinder<T extends InspectionListSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field in that error; castView likewise reports a view whose type doesn't match the
        // field.
        view = (View) finder.findRequiredView(source, R.id.edt_keyword, "field 'edt_keyword'");
        target.edt_keyword = (EditText) finder.castView(view, R.id.edt_keyword, "field 'edt_keyword'");
        view = (View) finder.findRequiredView(source, R.id.txt_clear, "field 'txt_clear'");
        target.txt_clear = (TextView) finder.castView(view, R.id.txt_clear, "field 'txt_clear'");
        view = (View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
        target.swipeMenuRecyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.image_no_data, "field 'image_no_data'");
        target.image_no_data = (RelativeLayout) finder.castView(view, R.id.image_no_data, "field 'image_no_data'");
        view = (View) finder.findRequiredView(source, R.id.image_no_networks, "field 'image_no_networks'");
        target.image_no_networks = (RelativeLayout) finder.castView(view, R.id.image_no_networks, "field 'image_no_networks'");
        // The QR button gets no field; it is looked up only to attach a DebouncingOnClickListener,
        // which forwards clicks to OnClick while dropping rapid repeat taps.
        view = (View) finder.findRequiredView(source, R.id.btn_img_qr_code, "method 'OnClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the bound fields are released; the click listener set in bind stays on the button.
        target.edt_keyword = null;
        target.txt_clear = null;
        target.swipeToLoadLayout = null;
        target.swipeMenuRecyclerView = null;
        target.image_no_data = null;
        target.image_no_networks = null;
    }
}
