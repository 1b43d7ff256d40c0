/*
 * Wires NewMProjectRepairActivity's views for ButterKnife. bind looks up each of the six views by
 * resource id in the source, casts it to its field's type and stores it on the target; unbind
 * clears the same six fields. The repair-source and time texts also get click listeners that
 * forward to the target's OnClick, so that one method handles both views and tells them apart by
 * id.
 */
package com.talromex.palmmall.mcre.project_repair;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;

public class NewMProjectRepairActivity$$ViewBinder<T extends NewMProjectRepairActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing from the layout, so a
    // renamed or removed view breaks binding at startup instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.layout_repair_source, "field 'layout_repair_source'");
    target.layout_repair_source = finder.castView(view, R.id.layout_repair_source, "field 'layout_repair_source'");
    view = finder.findRequiredView(source, R.id.txt_repair_source, "field 'txt_repair_source' and method 'OnClick'");
    target.txt_repair_source = finder.castView(view, R.id.txt_repair_source, "field 'txt_repair_source'");
    // The debouncing listener suppresses a click that follows closely on an earlier one, so a
    // double tap does not open the source screen or the time picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time' and method 'OnClick'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_maintain_content, "field 'edt_maintain_content'");
    target.edt_maintain_content = finder.castView(view, R.id.edt_maintain_content, "field 'edt_maintain_content'");
    view = finder.findRequiredView(source, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
    target.mTakePhotoContainer = finder.castView(view, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
  }

  @Override
  public void unbind(T target) {
    target.layout_repair_source = null;
    target.txt_repair_source = null;
    target.edt_phone = null;
    target.txt_time = null;
    target.edt_maintain_content = null;
    target.mTakePhotoContainer = null;
  }
}
