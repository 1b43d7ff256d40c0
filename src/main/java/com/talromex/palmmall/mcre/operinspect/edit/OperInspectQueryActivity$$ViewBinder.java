/*
 * Binds the list view, search field and clear icon of OperInspectQueryActivity by resource ID,
 * casting each found view to its field's type; unbind nulls the three fields.
 */
package com.talromex.palmmall.mcre.operinspect.edit;

import android.view.View;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class OperInspectQueryActivity$$ViewBinder<T extends OperInspectQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The listView ID fills mListView. Every lookup here is required, so the layout must contain
    // all three IDs.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'img_clear'");
    target.img_clear = finder.castView(view, R.id.img_clear, "field 'img_clear'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.et_search = null;
    target.img_clear = null;
  }
}
