/*
 * Puts the list, search box and clear icon of the repair-type screen into their fields, failing
 * with the quoted field description if a required view is missing. unbind sets the same three
 * fields back to null.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

import android.view.View;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class MRepairTypeActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.project_repair.edit.MRepairTypeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
