/*
 * Connects OperInspectDetailActivity's view fields to the views in its layout, and later clears
 * them. bind looks up each required view by resource id through the ButterKnife Finder, casts it
 * to the field's declared type and assigns it on the target. It then attaches a debounced click
 * listener to the processes view that forwards to the target's OnClick. unbind sets each field
 * that bind assigned back to null. The activity calls ButterKnife.bind right after setContentView,
 * so every field is set before initData or any later method reads it.
 */
package com.talromex.palmmall.mcre.operinspect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

/**
 * T is bounded by the activity type so the binder can assign the package-visible fields on the
 * activity or on a subclass of it.
 */
public class OperInspectDetailActivity$$ViewBinder<T extends OperInspectDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if source has no view with the given id, and the description string
   * names the field in the message. A layout missing any of these ids therefore fails here, during
   * bind, rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is consumed by the castView call that
    // follows it.
    View view;
    view = finder.findRequiredView(source, R.id.txt_billNumber, "field 'txt_billNumber'");
    // castView casts to the type of the field being assigned (TextView here), so a view of the
    // wrong type in the layout fails at this point with the same field description.
    target.txt_billNumber = finder.castView(view, R.id.txt_billNumber, "field 'txt_billNumber'");
    view = finder.findRequiredView(source, R.id.txt_state, "field 'txt_state'");
    target.txt_state = finder.castView(view, R.id.txt_state, "field 'txt_state'");
    view = finder.findRequiredView(source, R.id.applicant, "field 'applicant'");
    target.applicant = finder.castView(view, R.id.applicant, "field 'applicant'");
    view = finder.findRequiredView(source, R.id.applicationTime, "field 'applicationTime'");
    target.applicationTime = finder.castView(view, R.id.applicationTime, "field 'applicationTime'");
    view = finder.findRequiredView(source, R.id.floor, "field 'floor'");
    target.floor = finder.castView(view, R.id.floor, "field 'floor'");
    view = finder.findRequiredView(source, R.id.region, "field 'region'");
    target.region = finder.castView(view, R.id.region, "field 'region'");
    view = finder.findRequiredView(source, R.id.inspectType, "field 'inspectType'");
    target.inspectType = finder.castView(view, R.id.inspectType, "field 'inspectType'");
    view = finder.findRequiredView(source, R.id.category, "field 'category'");
    target.category = finder.castView(view, R.id.category, "field 'category'");
    view = finder.findRequiredView(source, R.id.property, "field 'property'");
    target.property = finder.castView(view, R.id.property, "field 'property'");
    view = finder.findRequiredView(source, R.id.describe, "field 'describe'");
    target.describe = finder.castView(view, R.id.describe, "field 'describe'");
    // The LinearLayout container and the TakePhotoContainerGrid inside it are bound separately.
    // The activity hides the container when there are no pictures and fills the grid otherwise.
    view = finder.findRequiredView(source, R.id.layout_pictures_before, "field 'layout_pictures_before'");
    target.layout_pictures_before = finder.castView(view, R.id.layout_pictures_before, "field 'layout_pictures_before'");
    view = finder.findRequiredView(source, R.id.pictures_before, "field 'pictures_before'");
    target.pictures_before = finder.castView(view, R.id.pictures_before, "field 'pictures_before'");
    view = finder.findRequiredView(source, R.id.layout_approve_oper_inspect, "field 'layout_approve_oper_inspect'");
    target.layout_approve_oper_inspect = finder.castView(view, R.id.layout_approve_oper_inspect, "field 'layout_approve_oper_inspect'");
    view = finder.findRequiredView(source, R.id.deadline, "field 'deadline'");
    target.deadline = finder.castView(view, R.id.deadline, "field 'deadline'");
    view = finder.findRequiredView(source, R.id.handlerDept, "field 'handlerDept'");
    target.handlerDept = finder.castView(view, R.id.handlerDept, "field 'handlerDept'");
    view = finder.findRequiredView(source, R.id.layout_start_oper_inspect, "field 'layout_start_oper_inspect'");
    target.layout_start_oper_inspect = finder.castView(view, R.id.layout_start_oper_inspect, "field 'layout_start_oper_inspect'");
    view = finder.findRequiredView(source, R.id.handler, "field 'handler'");
    target.handler = finder.castView(view, R.id.handler, "field 'handler'");
    view = finder.findRequiredView(source, R.id.layout_delay_oper_inspect, "field 'layout_delay_oper_inspect'");
    target.layout_delay_oper_inspect = finder.castView(view, R.id.layout_delay_oper_inspect, "field 'layout_delay_oper_inspect'");
    view = finder.findRequiredView(source, R.id.delayTime, "field 'delayTime'");
    target.delayTime = finder.castView(view, R.id.delayTime, "field 'delayTime'");
    view = finder.findRequiredView(source, R.id.layout_deal_info_oper_inspect, "field 'layout_deal_info_oper_inspect'");
    target.layout_deal_info_oper_inspect = finder.castView(view, R.id.layout_deal_info_oper_inspect, "field 'layout_deal_info_oper_inspect'");
    view = finder.findRequiredView(source, R.id.dealTime, "field 'dealTime'");
    target.dealTime = finder.castView(view, R.id.dealTime, "field 'dealTime'");
    view = finder.findRequiredView(source, R.id.dealInfo, "field 'dealInfo'");
    target.dealInfo = finder.castView(view, R.id.dealInfo, "field 'dealInfo'");
    view = finder.findRequiredView(source, R.id.layout_pictures_after, "field 'layout_pictures_after'");
    target.layout_pictures_after = finder.castView(view, R.id.layout_pictures_after, "field 'layout_pictures_after'");
    view = finder.findRequiredView(source, R.id.pictures_after, "field 'pictures_after'");
    target.pictures_after = finder.castView(view, R.id.pictures_after, "field 'pictures_after'");
    view = finder.findRequiredView(source, R.id.layout_evaluation_oper_inspect, "field 'layout_evaluation_oper_inspect'");
    target.layout_evaluation_oper_inspect = finder.castView(view, R.id.layout_evaluation_oper_inspect, "field 'layout_evaluation_oper_inspect'");
    view = finder.findRequiredView(source, R.id.evaluation, "field 'evaluation'");
    target.evaluation = finder.castView(view, R.id.evaluation, "field 'evaluation'");
    view = finder.findRequiredView(source, R.id.confirmInfo, "field 'confirmInfo'");
    target.confirmInfo = finder.castView(view, R.id.confirmInfo, "field 'confirmInfo'");
    // The id is layout_btn but the field is layoutBtn; the description string uses the field name
    // so an error points at the Java member.
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
    target.layoutBtn = finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
    // processes is looked up only to attach a listener and is not stored in a field. The
    // description names the method 'OnClick', so a missing id reports the handler that needed it.
    view = finder.findRequiredView(source, R.id.processes, "method 'OnClick'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not open the
    // process screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is passed through unchanged; the activity's OnClick switches on its id.
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set on processes stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.txt_billNumber = null;
    target.txt_state = null;
    target.applicant = null;
    target.applicationTime = null;
    target.floor = null;
    target.region = null;
    target.inspectType = null;
    target.category = null;
    target.property = null;
    target.describe = null;
    target.layout_pictures_before = null;
    target.pictures_before = null;
    target.layout_approve_oper_inspect = null;
    target.deadline = null;
    target.handlerDept = null;
    target.layout_start_oper_inspect = null;
    target.handler = null;
    target.layout_delay_oper_inspect = null;
    target.delayTime = null;
    target.layout_deal_info_oper_inspect = null;
    target.dealTime = null;
    target.dealInfo = null;
    target.layout_pictures_after = null;
    target.pictures_after = null;
    target.layout_evaluation_oper_inspect = null;
    target.evaluation = null;
    target.confirmInfo = null;
    target.layoutBtn = null;
  }
}
