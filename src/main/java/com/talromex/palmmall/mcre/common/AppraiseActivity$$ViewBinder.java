/*
 * Binds the two views of AppraiseActivity. bind looks up the rating radio group and the reason
 * text box by id in the given source, fails if either one is missing, and assigns them to the
 * target's fields. unbind sets both fields back to null.
 */
package com.talromex.palmmall.mcre.common;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class AppraiseActivity$$ViewBinder<T extends AppraiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rgp_appraise, "field 'rgp_appraise'");
    target.rgp_appraise = finder.castView(view, R.id.rgp_appraise, "field 'rgp_appraise'");
    view = finder.findRequiredView(source, R.id.edt_appraise_reason, "field 'edt_appraise_reason'");
    target.edt_appraise_reason = finder.castView(view, R.id.edt_appraise_reason, "field 'edt_appraise_reason'");
  }

  @Override
  public void unbind(T target) {
    target.rgp_appraise = null;
    target.edt_appraise_reason = null;
  }
}
