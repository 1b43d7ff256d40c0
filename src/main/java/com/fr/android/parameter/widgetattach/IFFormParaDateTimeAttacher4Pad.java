/*
 * Pad date parameter view: a button editor with the date-time icon whose text serves as the value.
 * It is sized once from the first layout params with a positive width, until setRefresh(true)
 * clears sized, and enabling the view enables the editor too.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherButtonEditor4Pad;
import com.fr.android.report.R;

/**
 * 参数日期控件的附件
 * 
 */
public class IFFormParaDateTimeAttacher4Pad extends IFAbsFormParaWidgetAttacher4Pad {
	private IFParaWidgetAttacherButtonEditor4Pad dateText;

	public IFFormParaDateTimeAttacher4Pad(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		dateText = new IFParaWidgetAttacherButtonEditor4Pad(context);
		dateText.setButtonResource(R.drawable.fr_icon_datetime_normal);
		addView(dateText);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		if (dateText != null && !sized && params.width > 0) {
			dateText.setSize(params.width, params.height);
			sized = true;
		}
	}

	@Override
	public String getValue() {
		// Value and displayed text are the same string here, read from the editor's text.
		return dateText.getText();
	}

	@Override
	public void setValue(String text) {
		dateText.setText(text);
	}

	@Override
	public void setHint(String hint) {
		dateText.setHint(hint);
	}

	@Override
	public void setClicklistener(View.OnClickListener l) {
		dateText.setClicklistener(l);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Needed because View.setEnabled leaves child views as they were.
		dateText.setEnabled(enabled);
	}

}
