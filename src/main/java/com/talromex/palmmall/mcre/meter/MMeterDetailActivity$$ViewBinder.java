/*
 * Binds the ten views of an MMeterDetailActivity: each id is looked up in the source, cast to the
 * field's declared type and stored on the target, covering the progress map and the text views for
 * bill number, entry time, current value, meter, position, coefficient, reading period, previous
 * value and remark. unbind sets every one of those fields back to null.
 */
package com.talromex.palmmall.mcre.meter;

import android.view.View;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class MMeterDetailActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.meter.MMeterDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; a missing id fails with the quoted field description instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.process_map_view, "field 'mProcessMapView'");
    // castView converts the found view to the field's type, so a view of another class under this
    // id fails here rather than later in the activity.
    target.mProcessMapView = finder.castView(view, R.id.process_map_view, "field 'mProcessMapView'");
    view = finder.findRequiredView(source, R.id.txt_billnumber, "field 'txt_billnumber'");
    target.txt_billnumber = finder.castView(view, R.id.txt_billnumber, "field 'txt_billnumber'");
    view = finder.findRequiredView(source, R.id.txt_createInfo, "field 'txt_createInfo'");
    target.txt_createInfo = finder.castView(view, R.id.txt_createInfo, "field 'txt_createInfo'");
    view = finder.findRequiredView(source, R.id.txt_value, "field 'txt_value'");
    target.txt_value = finder.castView(view, R.id.txt_value, "field 'txt_value'");
    view = finder.findRequiredView(source, R.id.txt_meter, "field 'txt_meter'");
    target.txt_meter = finder.castView(view, R.id.txt_meter, "field 'txt_meter'");
    view = finder.findRequiredView(source, R.id.txt_position, "field 'txt_position'");
    target.txt_position = finder.castView(view, R.id.txt_position, "field 'txt_position'");
    view = finder.findRequiredView(source, R.id.txt_multiply, "field 'txt_multiply'");
    target.txt_multiply = finder.castView(view, R.id.txt_multiply, "field 'txt_multiply'");
    view = finder.findRequiredView(source, R.id.txt_time_type, "field 'txt_time_type'");
    target.txt_time_type = finder.castView(view, R.id.txt_time_type, "field 'txt_time_type'");
    view = finder.findRequiredView(source, R.id.txt_lastValue, "field 'txt_lastValue'");
    target.txt_lastValue = finder.castView(view, R.id.txt_lastValue, "field 'txt_lastValue'");
    view = finder.findRequiredView(source, R.id.txt_remark, "field 'txt_remark'");
    target.txt_remark = finder.castView(view, R.id.txt_remark, "field 'txt_remark'");
  }

  /**
   * Clearing every bound field lets the activity drop its references to the views once it no
   * longer needs them.
   */
  @Override public void unbind(T target) {
    target.mProcessMapView = null;
    target.txt_billnumber = null;
    target.txt_createInfo = null;
    target.txt_value = null;
    target.txt_meter = null;
    target.txt_position = null;
    target.txt_multiply = null;
    target.txt_time_type = null;
    target.txt_lastValue = null;
    target.txt_remark = null;
  }
}
