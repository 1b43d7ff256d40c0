/*
 * Connects the activity's six view fields to views in the source by resource id. Clicks on the two
 * selector text views go to the activity's OnClick method. unbind clears the same six fields. bind
 * must run after the layout is set, because each lookup requires its view and fails when the view
 * is absent.
 */
package com.talromex.palmmall.mcre.complaint;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

public class NewMComplaintActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.complaint.NewMComplaintActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field, so a missing view can be reported;
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.layout_complaint_source, "field 'layout_complaint_source'");
    target.layout_complaint_source = finder.castView(view, R.id.layout_complaint_source, "field 'layout_complaint_source'");
    view = finder.findRequiredView(source, R.id.txt_complaint_source, "field 'txt_complaint_source' and method 'OnClick'");
    target.txt_complaint_source = finder.castView(view, R.id.txt_complaint_source, "field 'txt_complaint_source'");
    // Both selector views share target.OnClick, which tells them apart by view id, and the
    // debouncing listener suppresses rapid repeated taps.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.txt_complaint_object, "field 'txt_complaint_object' and method 'OnClick'");
    target.txt_complaint_object = finder.castView(view, R.id.txt_complaint_object, "field 'txt_complaint_object'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.complaintContents, "field 'complaintContents'");
    target.complaintContents = finder.castView(view, R.id.complaintContents, "field 'complaintContents'");
    view = finder.findRequiredView(source, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
    target.mTakePhotoContainer = finder.castView(view, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
  }

  /**
   * Nulls exactly the six fields set in bind, so the activity no longer holds those view
   * references; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.layout_complaint_source = null;
    target.txt_complaint_source = null;
    target.edt_phone = null;
    target.txt_complaint_object = null;
    target.complaintContents = null;
    target.mTakePhotoContainer = null;
  }
}
