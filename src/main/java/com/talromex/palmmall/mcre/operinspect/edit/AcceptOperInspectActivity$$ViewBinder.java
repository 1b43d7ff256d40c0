/*
 * Binds the appraisal radio group and the reason text field of the accept screen by ID, and routes
 * clicks on the approve button to the activity's OnClick. Unbind clears the two fields, but the
 * click listener stays on the button.
 */
package com.talromex.palmmall.mcre.operinspect.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class AcceptOperInspectActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.operinspect.edit.AcceptOperInspectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rgp_appraise, "field 'rgp_appraise'");
    target.rgp_appraise = finder.castView(view, R.id.rgp_appraise, "field 'rgp_appraise'");
    view = finder.findRequiredView(source, R.id.edt_appraise_reason, "field 'edt_appraise_reason'");
    target.edt_appraise_reason = finder.castView(view, R.id.edt_appraise_reason, "field 'edt_appraise_reason'");
    view = finder.findRequiredView(source, R.id.btn_approve, "method 'OnClick'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls OnClick once and opens one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rgp_appraise = null;
    target.edt_appraise_reason = null;
  }
}
