/*
 * Binds six required views of an MDeviceCostTypeActivity by resource id: the list container, the
 * list, two placeholder layouts, the search box and its clear icon. Each view is looked up, cast
 * and stored in the matching field. unbind clears the same fields again.
 */
package com.talromex.palmmall.mcre.device.repair.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MDeviceCostTypeActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.device.repair.edit.MDeviceCostTypeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is missing from the source, and castView fails when
        // the view has a different type. The quoted text names the field in either error.
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");

        // The id is swipe_target, but the view is stored in swipeMenuRecyclerView. The id names
        // and the field names are tied only by these calls.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeMenuRecyclerView'");
        target.swipeMenuRecyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeMenuRecyclerView'");

        view = finder.findRequiredView(source, R.id.image_no_data, "field 'image_no_data'");
        target.image_no_data = (RelativeLayout) finder.castView(view, R.id.image_no_data, "field 'image_no_data'");

        view = finder.findRequiredView(source, R.id.image_no_networks, "field 'image_no_networks'");
        target.image_no_networks = (RelativeLayout) finder.castView(view, R.id.image_no_networks, "field 'image_no_networks'");

        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");

        view = finder.findRequiredView(source, R.id.img_clear, "field 'img_clear'");
        target.img_clear = (ImageView) finder.castView(view, R.id.img_clear, "field 'img_clear'");
    }

    @Override
    public void unbind(T target) {
        // All six fields set in bind are reset here, so the activity stops holding references to
        // the views.
        target.swipeToLoadLayout = null;
        target.swipeMenuRecyclerView = null;
        target.image_no_data = null;
        target.image_no_networks = null;
        target.et_search = null;
        target.img_clear = null;
    }
}
