/*
 * Finds the list, the search box and the clear icon of MComplaintTypeActivity by id and assigns
 * them to its fields in bind, then resets those three fields to null in unbind. No click handlers
 * are attached here; the activity installs its own listeners.
 */
package com.talromex.palmmall.mcre.complaint.edit;

import android.view.View;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class MComplaintTypeActivity$$ViewBinder<T extends MComplaintTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
