/*
 * Binds the inspection-creation layout into the fields of an MNewInspectionActivity and routes
 * four clickable views to its single OnClick(View) method. bind() looks up each id in the given
 * source, casts the view to the field's declared type and, for clickable ids, installs a debounced
 * listener. unbind() undoes only the field assignments. The ids bound here must match the @Bind
 * and @OnClick annotations on the activity.
 */
package com.talromex.palmmall.mcre.device.inspection;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

public class MNewInspectionActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.device.inspection.MNewInspectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_repair, "field 'btn_repair' and method 'OnClick'");
    target.btn_repair = (Button) finder.castView(view, R.id.btn_repair, "field 'btn_repair'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released. Without it, a fast double tap could run OnClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.inspectTopic, "field 'inspectTopic'");
    target.inspectTopic = (EditText) finder.castView(view, R.id.inspectTopic, "field 'inspectTopic'");
    view = finder.findRequiredView(source, R.id.category, "field 'category' and method 'OnClick'");
    target.category = (TextView) finder.castView(view, R.id.category, "field 'category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.position, "field 'position'");
    target.position = (TextView) finder.castView(view, R.id.position, "field 'position'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = (EditText) finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
    target.mTakePhotoContainer = (TakePhotoContainerGrid) finder.castView(view, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
    view = finder.findRequiredView(source, R.id.list_view_inspection_item, "field 'listViewInspectionItem'");
    target.listViewInspectionItem = (ListView) finder.castView(view, R.id.list_view_inspection_item, "field 'listViewInspectionItem'");
    // btn_img_qr_code and btn_complete get only a click listener. The activity keeps no field for
    // them, so nothing is assigned here and nothing is cleared in unbind.
    view = finder.findRequiredView(source, R.id.btn_img_qr_code, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btn_repair = null;
    target.inspectTopic = null;
    target.category = null;
    target.position = null;
    target.remark = null;
    target.mTakePhotoContainer = null;
    target.listViewInspectionItem = null;
  }
}
