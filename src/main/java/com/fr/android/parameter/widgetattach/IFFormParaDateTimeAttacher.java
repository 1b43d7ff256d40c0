/*
 * Date parameter view: a button editor with the date-time icon that holds the date as its text.
 * The value is that text, the click listener goes to the editor, and enabling or disabling the
 * view passes the same state to the editor.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherButtonEditor;
import com.fr.android.report.R;

/**
 * 参数日期控件的附件
 * 
 */
public class IFFormParaDateTimeAttacher extends IFAbsFormParaWidgetAttacher {
	private IFParaWidgetAttacherButtonEditor dateText;

	public IFFormParaDateTimeAttacher(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		dateText = new IFParaWidgetAttacherButtonEditor(context);
		dateText.setButtonResource(R.drawable.fr_icon_datetime_normal);
		addView(dateText);
	}

	@Override
	public String getValue() {
		return dateText == null ? "" : dateText.getText();
	}

	@Override
	public void setValue(String text) {
		if (dateText != null) {
			dateText.setText(text);
		}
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
		// View.setEnabled does not reach child views, so without this the editor would keep its
		// own enabled state when this view is disabled.
		dateText.setEnabled(enabled);
	}

}
