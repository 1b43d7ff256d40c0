/*
 * Wires TemporaryFeeShopActivity's views once its layout is set. bind looks up the pull-to-refresh
 * list and the empty-data image by id and stores them in the target's fields. It then gives the
 * add button a debounced click handler that forwards to the target's OnClick. unbind clears the
 * two view fields.
 */
package com.talromex.palmmall.module.temporaryfee;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TemporaryFeeShopActivity$$ViewBinder<T extends TemporaryFeeShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the quoted description if the layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mFragmentLv'");
    target.mFragmentLv = finder.castView(view, R.id.pull_refresh_list, "field 'mFragmentLv'");
    view = finder.findRequiredView(source, R.id.img_not_data, "field 'img_not_data'");
    target.img_not_data = finder.castView(view, R.id.img_not_data, "field 'img_not_data'");
    view = finder.findRequiredView(source, R.id.btn_add, "method 'OnClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the payment screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the add button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.mFragmentLv = null;
    target.img_not_data = null;
  }
}
