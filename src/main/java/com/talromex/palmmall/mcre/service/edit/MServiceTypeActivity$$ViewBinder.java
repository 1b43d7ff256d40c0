/*
 * Binds MServiceTypeActivity's list view and search widgets to views in its layout. bind looks
 * each one up by id, and unbind nulls the same three fields.
 */
package com.talromex.palmmall.mcre.service.edit;

import android.view.View;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class MServiceTypeActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.service.edit.MServiceTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id listView fills the field mListView; findRequiredView fails if the id is
    // missing.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'img_clear'");
    target.img_clear = finder.castView(view, R.id.img_clear, "field 'img_clear'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the view references.
    target.mListView = null;
    target.et_search = null;
    target.img_clear = null;
  }
}
