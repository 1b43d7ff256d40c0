/*
 * Binds NewMWorkOrderActivity's annotated view fields and click handlers to its inflated layout.
 * bind looks up each required view by resource id, casts it to the field's declared type and
 * assigns it to the target's package-private field. txt_source and txt_priority also get click
 * listeners that forward to the target's OnClick. unbind nulls the same seven fields, so the
 * target must be bound again before those views are used.
 */
package com.talromex.palmmall.mcre.work_order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

public class NewMWorkOrderActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.work_order.NewMWorkOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.edt_subject, "field 'edt_subject'");
    target.edt_subject = finder.castView(view, R.id.edt_subject, "field 'edt_subject'");
    view = finder.findRequiredView(source, R.id.layout_source, "field 'layout_source'");
    target.layout_source = finder.castView(view, R.id.layout_source, "field 'layout_source'");
    view = finder.findRequiredView(source, R.id.txt_source, "field 'txt_source' and method 'OnClick'");
    target.txt_source = finder.castView(view, R.id.txt_source, "field 'txt_source'");
    // DebouncingOnClickListener drops a click that follows another one too quickly, so a fast
    // double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.txt_priority, "field 'txt_priority' and method 'OnClick'");
    target.txt_priority = finder.castView(view, R.id.txt_priority, "field 'txt_priority'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
    target.mTakePhotoContainer = finder.castView(view, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.edt_subject = null;
    target.layout_source = null;
    target.txt_source = null;
    target.edt_phone = null;
    target.txt_priority = null;
    target.description = null;
    target.mTakePhotoContainer = null;
  }
}
