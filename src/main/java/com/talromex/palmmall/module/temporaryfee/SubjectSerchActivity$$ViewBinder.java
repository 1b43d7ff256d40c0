/*
 * Binds three views of SubjectSerchActivity for ButterKnife. bind looks up each id in source
 * through the finder as a required view, casts it, and stores it in the target's package-visible
 * field. ButterKnife's findRequiredView throws when a view is missing, so the layout must contain
 * all three ids. The description string names the field in that error.
 */
package com.talromex.palmmall.module.temporaryfee;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SubjectSerchActivity$$ViewBinder<T extends com.talromex.palmmall.module.temporaryfee.SubjectSerchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mFragmentLv'");
    target.mFragmentLv = finder.<PullToRefreshListView>castView(view, R.id.pull_refresh_list, "field 'mFragmentLv'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.<EditText>castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'img_clear'");
    target.img_clear = finder.<ImageView>castView(view, R.id.img_clear, "field 'img_clear'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound reference, so the target holds no views once unbound.
    target.mFragmentLv = null;
    target.et_search = null;
    target.img_clear = null;
  }
}
