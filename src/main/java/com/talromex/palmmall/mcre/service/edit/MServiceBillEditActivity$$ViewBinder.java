/*
 * Connects the edit activity's fields to the views in its layout. bind looks up each required view
 * by id, casts it into the matching field, and gives three of the views a click listener that
 * calls the activity's OnClick. unbind clears the same seven fields. Because findRequiredView
 * fails when a view is absent, the layout must contain every id used here.
 */
package com.talromex.palmmall.mcre.service.edit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

public class MServiceBillEditActivity$$ViewBinder<T extends MServiceBillEditActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The description string is only used in ButterKnife's error message when the view is
        // missing or has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.txt_service_object, "field 'txt_service_object' and method 'OnClick'");
        target.txt_service_object = (TextView) finder.castView(view, R.id.txt_service_object, "field 'txt_service_object'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.txt_service_type, "field 'txt_service_type' and method 'OnClick'");
        target.txt_service_type = (TextView) finder.castView(view, R.id.txt_service_type, "field 'txt_service_type'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.OnClick(p0);
            }
        });
        // The field is declared as TextView, so this view is only read and gets no listener.
        view = (View) finder.findRequiredView(source, R.id.edt_contact, "field 'edt_contact'");
        target.edt_contact = (TextView) finder.castView(view, R.id.edt_contact, "field 'edt_contact'");
        view = (View) finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
        target.edt_phone = (EditText) finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
        view = (View) finder.findRequiredView(source, R.id.problemDescription, "field 'problemDescription'");
        target.problemDescription = (EditText) finder.castView(view, R.id.problemDescription, "field 'problemDescription'");
        // The field name differs from the view id. The quoted name is the field's name, as used in
        // error messages.
        view = (View) finder.findRequiredView(source, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
        target.mTakePhotoContainer = (TakePhotoContainerGrid) finder.castView(view, R.id.pictures_container_grid, "field 'mTakePhotoContainer'");
        view = (View) finder.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'OnClick'");
        target.btn_finish = (Button) finder.castView(view, R.id.btn_finish, "field 'btn_finish'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Clears exactly the fields that bind set. The click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target)
    {
        target.txt_service_object = null;
        target.txt_service_type = null;
        target.edt_contact = null;
        target.edt_phone = null;
        target.problemDescription = null;
        target.mTakePhotoContainer = null;
        target.btn_finish = null;
    }
}
