/*
 * Binds the handling-notes text and the photo grid of the finish screen by ID, and sends
 * approve-button clicks to the activity's OnClick through a debouncing listener. Each
 * findRequiredView throws if its ID is absent from the source. Unbind clears the two fields but
 * leaves the click listener set.
 */
package com.talromex.palmmall.mcre.operinspect.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

public class FinishOperInspectActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.operinspect.edit.FinishOperInspectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_dealInfo, "field 'edt_dealInfo'");
    target.edt_dealInfo = finder.castView(view, R.id.edt_dealInfo, "field 'edt_dealInfo'");
    view = finder.findRequiredView(source, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
    target.mTakePhotoContainer = finder.castView(view, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
    view = finder.findRequiredView(source, R.id.btn_approve, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edt_dealInfo = null;
    target.mTakePhotoContainer = null;
  }
}
