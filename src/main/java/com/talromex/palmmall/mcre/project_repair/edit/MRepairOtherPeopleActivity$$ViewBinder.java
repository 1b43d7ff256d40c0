/*
 * ButterKnife binder that looks up the two list views of MRepairOtherPeopleActivity in the layout
 * and assigns them to its fields; bind fails with the quoted description if either id is missing,
 * and unbind sets both fields back to null.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class MRepairOtherPeopleActivity$$ViewBinder<T extends MRepairOtherPeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view_added_people, "field 'list_view_added_people'");
    target.list_view_added_people = finder.castView(view, R.id.list_view_added_people, "field 'list_view_added_people'");
    view = finder.findRequiredView(source, R.id.list_view_not_add_people, "field 'list_view_not_add_people'");
    target.list_view_not_add_people = finder.castView(view, R.id.list_view_not_add_people, "field 'list_view_not_add_people'");
  }

  @Override public void unbind(T target) {
    target.list_view_added_people = null;
    target.list_view_not_add_people = null;
  }
}
