/*
 * Looks up the execution-history list view and the no-data image in the given source by ID and
 * assigns them to the activity's fields, then sets both fields back to null on unbind.
 */
package com.talromex.palmmall.mcre.operinspect;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class OperInspectProcessActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.operinspect.OperInspectProcessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view with this ID exists in the source, so the layout must
    // contain both lst_data and img_not_data.
    view = finder.findRequiredView(source, R.id.lst_data, "field 'listView'");
    target.listView = finder.castView(view, R.id.lst_data, "field 'listView'");
    view = finder.findRequiredView(source, R.id.img_not_data, "field 'img_not_data'");
    target.img_not_data = finder.castView(view, R.id.img_not_data, "field 'img_not_data'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.img_not_data = null;
  }
}
