/*
 * Binds the three views of the ChooseShopActivity layout to that activity's fields by resource id,
 * and clears them again on unbind. Each view is looked up as a required view and then cast to the
 * field's type. The field name is passed along to label any failure.
 */
package com.talromex.palmmall.module.sale;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 选择商户页面的视图绑定
 */
public class ChooseShopActivity$$ViewBinder<T extends ChooseShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mFragmentLv'");
    target.mFragmentLv = (PullToRefreshListView) finder.castView(view, R.id.pull_refresh_list, "field 'mFragmentLv'");
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
    view = (View) finder.findRequiredView(source, R.id.img_clear, "field 'img_clear'");
    target.img_clear = (ImageView) finder.castView(view, R.id.img_clear, "field 'img_clear'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the same three fields that bind set, so the activity keeps no view references
    // after it.
    target.mFragmentLv = null;
    target.et_search = null;
    target.img_clear = null;
  }
}
