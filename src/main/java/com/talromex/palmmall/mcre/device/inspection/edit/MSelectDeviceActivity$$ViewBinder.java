/*
 * Finds the list, the search field and the clear icon of MSelectDeviceActivity in the source and
 * stores them in its fields; unbind nulls the same three fields. No click listeners are attached
 * here, since the activity wires its own list and search handlers.
 */
package com.talromex.palmmall.mcre.device.inspection.edit;

import android.view.View;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class MSelectDeviceActivity$$ViewBinder<T extends MSelectDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'img_clear'");
    target.img_clear = finder.castView(view, R.id.img_clear, "field 'img_clear'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.et_search = null;
    target.img_clear = null;
  }
}
