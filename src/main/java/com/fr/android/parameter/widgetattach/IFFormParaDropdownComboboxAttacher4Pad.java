/*
 * Pad single-select drop-down parameter view: a button editor with the down-arrow icon, with value
 * and shown text read and written separately. Its editor is sized from the first layout params
 * with a positive width; setRefresh(true) clears sized so that the next such params resize it
 * again.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherButtonEditor4Pad;
import com.fr.android.report.R;

/**
 * 下拉框（单选）的附件
 * 
 */
public class IFFormParaDropdownComboboxAttacher4Pad extends IFAbsFormParaWidgetAttacher4Pad {
	private IFParaWidgetAttacherButtonEditor4Pad text;

	public IFFormParaDropdownComboboxAttacher4Pad(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		text = new IFParaWidgetAttacherButtonEditor4Pad(context);
		text.setButtonResource(R.drawable.fr_icon_down_normal);
		addView(text);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		// Example: params of 320 by 48 size the editor 320 by 48 and set sized, so params with a
		// width of 400 after that leave it at 320.
		if (text != null && !sized && params.width > 0) {
			text.setSize(params.width, params.height);
			sized = true;
		}
	}

	@Override
	public String getValue() {
		return text.getValue();
	}

	@Override
	public void setValue(String value) {
		text.setValue(value);
	}

	@Override
	public String getText() {
		return text == null ? "" : text.getText();
	}

	@Override
	public void setText(String string) {
		if (text != null) {
			text.setText(string);
		}
	}

	@Override
	public void setHint(String hint) {
		text.setHint(hint);
	}

	@Override
	public void setClicklistener(View.OnClickListener l) {
		text.setClicklistener(l);
	}

}
