/*
 * Pad form of the parameter button: a centered simple editor with the search button image, inside
 * a layout that centers it. The editor's size comes from the first layout params with a positive
 * width, and is set again only after setRefresh(true) clears sized.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherSimpleEditor4Pad;
import com.fr.android.report.R;

/**
 * 参数按钮控件的附件
 * 
 */
public class IFFormParaButtonAttacher4Pad extends IFAbsFormParaWidgetAttacher4Pad {

	private IFParaWidgetAttacherSimpleEditor4Pad text;

	public IFFormParaButtonAttacher4Pad(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		// FILL_PARENT is negative and text is still null here, so this first call leaves the
		// editor unsized.
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// Keeps the editor in the middle of the full-parent layout once a later setLayoutParams
		// gives it a fixed size.
		setGravity(Gravity.CENTER);
		text = new IFParaWidgetAttacherSimpleEditor4Pad(context);
		text.setCenter(true);
		text.setEditorResource(R.drawable.fr_button_searchs_normal);
		addView(text);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		// Only a positive explicit width resizes the editor; FILL_PARENT and WRAP_CONTENT are
		// negative. After one resize, sized blocks further ones until it is cleared.
		if (text != null && !sized && params.width > 0) {
			text.setSize(params.width, params.height);
			sized = true;
		}
	}

	@Override
	public String getValue() {
		return text == null ? "" : text.getValue();
	}

	@Override
	public void setValue(String value) {
		if(text != null){
			text.setValue(value);
		}
	}

	public void setClicklistener(View.OnClickListener l) {
		text.setClicklistener(l);
	}
}
