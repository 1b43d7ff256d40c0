/*
 * Binds MCategoryTypeActivity's list, search field and clear icon from the layout by id into the
 * target's fields, failing with the quoted field name if a view is missing or has the wrong type;
 * unbind sets the same three fields back to null.
 */
package com.talromex.palmmall.mcre.device.inspection.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class MCategoryTypeActivity$$ViewBinder<T extends MCategoryTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.listView, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
        view = (View) finder.findRequiredView(source, R.id.img_clear, "field 'img_clear'");
        target.img_clear = (ImageView) finder.castView(view, R.id.img_clear, "field 'img_clear'");
    }

    @Override
    public void unbind(T target) {
        // No listeners are attached in bind, so unbind only has fields to release.
        target.mListView = null;
        target.et_search = null;
        target.img_clear = null;
    }
}
