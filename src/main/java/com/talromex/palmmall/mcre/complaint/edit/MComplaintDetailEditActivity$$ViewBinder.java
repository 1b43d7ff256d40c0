/*
 * Connects MComplaintDetailEditActivity's four view fields to views in its layout and sends clicks
 * on the type, grade and finish views to the activity's OnClick. Each lookup is required, so a
 * layout without one of these ids fails at bind time. unbind releases the same four fields.
 */
package com.talromex.palmmall.mcre.complaint.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class MComplaintDetailEditActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.complaint.edit.MComplaintDetailEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complaintType, "field 'complaintType' and method 'OnClick'");
    target.complaintType = finder.castView(view, R.id.complaintType, "field 'complaintType'");
    // Each click handler is a DebouncingOnClickListener, which guards against quick repeated taps
    // triggering OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.complaintGrade, "field 'complaintGrade' and method 'OnClick'");
    target.complaintGrade = finder.castView(view, R.id.complaintGrade, "field 'complaintGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // processInfo is only bound as a field; it gets no click handler.
    view = finder.findRequiredView(source, R.id.processInfo, "field 'processInfo'");
    target.processInfo = finder.castView(view, R.id.processInfo, "field 'processInfo'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'OnClick'");
    target.btn_finish = finder.castView(view, R.id.btn_finish, "field 'btn_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls the fields so the activity stops referencing its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.complaintType = null;
    target.complaintGrade = null;
    target.processInfo = null;
    target.btn_finish = null;
  }
}
