/*
 * Binds the meter-entry screen's views to the activity. bind looks up each required view in source
 * by resource id and casts it into the matching field on the target. For the meter, period-type
 * and QR-code views it also attaches a debounced click listener that forwards to target.OnClick.
 * unbind clears only the seven view fields.
 */
package com.talromex.palmmall.mcre.meter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class NewMMeterActivity$$ViewBinder<T extends NewMMeterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout; the description string
        // names the field and method for that failure message.
        view = finder.findRequiredView(source, R.id.txt_meter, "field 'txt_meter' and method 'OnClick'");
        target.txt_meter = finder.castView(view, R.id.txt_meter, "field 'txt_meter'");
        // A DebouncingOnClickListener drops taps that arrive before the previous one is handled,
        // so a fast double tap opens one chooser or dialog, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_position, "field 'txt_position'");
        target.txt_position = finder.castView(view, R.id.txt_position, "field 'txt_position'");
        view = finder.findRequiredView(source, R.id.txt_multiply, "field 'txt_multiply'");
        target.txt_multiply = finder.castView(view, R.id.txt_multiply, "field 'txt_multiply'");
        view = finder.findRequiredView(source, R.id.txt_time_type, "field 'txt_time_type' and method 'OnClick'");
        target.txt_time_type = finder.castView(view, R.id.txt_time_type, "field 'txt_time_type'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_lastValue, "field 'txt_lastValue'");
        target.txt_lastValue = finder.castView(view, R.id.txt_lastValue, "field 'txt_lastValue'");
        view = finder.findRequiredView(source, R.id.edt_value, "field 'edt_value'");
        target.edt_value = finder.castView(view, R.id.edt_value, "field 'edt_value'");
        view = finder.findRequiredView(source, R.id.edt_remark, "field 'edt_remark'");
        target.edt_remark = finder.castView(view, R.id.edt_remark, "field 'edt_remark'");
        // The QR-code button gets no field, only a click listener, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.btn_img_qr_code, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Only field references are nulled; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.txt_meter = null;
        target.txt_position = null;
        target.txt_multiply = null;
        target.txt_time_type = null;
        target.txt_lastValue = null;
        target.edt_value = null;
        target.edt_remark = null;
    }
}
