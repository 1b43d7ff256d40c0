/*
 * Connects the appraisal screen's radio group and reason field to the activity's fields through
 * ButterKnife's finder. findRequiredView fails when either view is missing from the layout. unbind
 * clears the same two fields so the activity stops holding the views.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class MProjectRepairAppraiseActivity$$ViewBinder<T extends MProjectRepairAppraiseActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rgp_appraise, "field 'rgp_appraise'");
        target.rgp_appraise = finder.castView(view, R.id.rgp_appraise, "field 'rgp_appraise'");
        view = finder.findRequiredView(source, R.id.edt_appraise_reason, "field 'edt_appraise_reason'");
        target.edt_appraise_reason = finder.castView(view, R.id.edt_appraise_reason, "field 'edt_appraise_reason'");
    }

    @Override
    public void unbind(T target) {
        target.rgp_appraise = null;
        target.edt_appraise_reason = null;
    }
}
