/*
 * Binds the repair-submission screen's views to the fields of the activity. bind looks up each
 * view by id in source, casts it to the field's type and stores it on the target. Two of the text
 * views also get a click listener that forwards to the activity's OnClick. unbind clears the same
 * fields, so it should run only after bind and once the views are no longer needed.
 */
package com.talromex.palmmall.mcre.project_repair;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * The ButterKnife.ViewBinder that ButterKnife.bind(this) in the activity resolves for this
 * activity type; T allows subclasses of the activity to reuse it.
 */
public class MProjectRepairSubmitActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.project_repair.MProjectRepairSubmitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming the quoted field when the id is missing from
   * the layout, and castView fails the same way when the view is of another type. So a layout
   * change that drops or retypes one of these ids breaks the whole bind at runtime rather than
   * leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each field is assigned right after its own lookup, so the order of
    // the pairs below does not matter.
    View view;
    view = finder.findRequiredView(source, R.id.txt_billNumber, "field 'txt_billNumber'");
    target.txt_billNumber = (TextView) finder.castView(view, R.id.txt_billNumber, "field 'txt_billNumber'");
    view = finder.findRequiredView(source, R.id.process_map_view, "field 'mProcessMapView'");
    target.mProcessMapView = (ProcessMapView) finder.castView(view, R.id.process_map_view, "field 'mProcessMapView'");
    view = finder.findRequiredView(source, R.id.submitTime, "field 'submitTime'");
    target.submitTime = (TextView) finder.castView(view, R.id.submitTime, "field 'submitTime'");
    view = finder.findRequiredView(source, R.id.layout_workOrder, "field 'layout_workOrder'");
    target.layout_workOrder = (LinearLayout) finder.castView(view, R.id.layout_workOrder, "field 'layout_workOrder'");
    // The description names both the field and the OnClick method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.workOrder, "field 'workOrder' and method 'OnClick'");
    target.workOrder = (TextView) finder.castView(view, R.id.workOrder, "field 'workOrder'");
    // DebouncingOnClickListener suppresses rapid repeated taps, so a double tap on the work order
    // opens only one detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.maintainObject, "field 'maintainObject' and method 'OnClick'");
    target.maintainObject = (TextView) finder.castView(view, R.id.maintainObject, "field 'maintainObject'");
    // Same wiring as the work order view: the activity's OnClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.applicant, "field 'applicant'");
    target.applicant = (TextView) finder.castView(view, R.id.applicant, "field 'applicant'");
    view = finder.findRequiredView(source, R.id.contactInfo, "field 'contactInfo'");
    target.contactInfo = (TextView) finder.castView(view, R.id.contactInfo, "field 'contactInfo'");
    view = finder.findRequiredView(source, R.id.appointmentTime, "field 'appointmentTime'");
    target.appointmentTime = (TextView) finder.castView(view, R.id.appointmentTime, "field 'appointmentTime'");
    view = finder.findRequiredView(source, R.id.maintainContent, "field 'maintainContent'");
    target.maintainContent = (TextView) finder.castView(view, R.id.maintainContent, "field 'maintainContent'");
    view = finder.findRequiredView(source, R.id.pictures_container_source, "field 'mTakePhotoContainer'");
    target.mTakePhotoContainer = (TakePhotoContainerGrid) finder.castView(view, R.id.pictures_container_source, "field 'mTakePhotoContainer'");
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
    target.layoutBtn = (LinearLayout) finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    target.swipeMenuRecyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.image_no_data, "field 'image_no_data'");
    target.image_no_data = (RelativeLayout) finder.castView(view, R.id.image_no_data, "field 'image_no_data'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radio_group'");
    target.radio_group = (RadioGroup) finder.castView(view, R.id.radio_group, "field 'radio_group'");
    view = finder.findRequiredView(source, R.id.layout_detail, "field 'layout_detail'");
    target.layout_detail = (ScrollView) finder.castView(view, R.id.layout_detail, "field 'layout_detail'");
    view = finder.findRequiredView(source, R.id.layout_progress, "field 'layout_progress'");
    target.layout_progress = (RelativeLayout) finder.castView(view, R.id.layout_progress, "field 'layout_progress'");
  }

  /**
   * Only nulls the fields set in bind; the click listeners stay attached to the views and keep a
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.txt_billNumber = null;
    target.mProcessMapView = null;
    target.submitTime = null;
    target.layout_workOrder = null;
    target.workOrder = null;
    target.maintainObject = null;
    target.applicant = null;
    target.contactInfo = null;
    target.appointmentTime = null;
    target.maintainContent = null;
    target.mTakePhotoContainer = null;
    target.layoutBtn = null;
    target.swipeMenuRecyclerView = null;
    target.image_no_data = null;
    target.radio_group = null;
    target.layout_detail = null;
    target.layout_progress = null;
  }
}
