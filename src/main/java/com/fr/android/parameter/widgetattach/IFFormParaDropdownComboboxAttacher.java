/*
 * Single-select drop-down parameter view: a button editor with the down-arrow icon, laid out to
 * fill its parent. Value and display text go through separate editor methods, so the stored value
 * and the shown label can differ. The value and text methods return the empty string, or do
 * nothing, when the editor is absent.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherButtonEditor;
import com.fr.android.report.R;

/**
 * 下拉框（单选）的附件
 * 
 */
public class IFFormParaDropdownComboboxAttacher extends IFAbsFormParaWidgetAttacher {
    private IFParaWidgetAttacherButtonEditor text;

    public IFFormParaDropdownComboboxAttacher(Context context) {
        super(context);
    }

	@Override
	protected void init(Context context) {
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		text = new IFParaWidgetAttacherButtonEditor(context);
		text.setButtonResource(R.drawable.fr_icon_down_normal);
		addView(text);
	}

	@Override
	public String getValue() {
		return text == null ? "" : text.getValue();
	}

	@Override
	public void setValue(String value) {
		if (text != null) {
			text.setValue(value);
		}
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
	public void setClicklistener(View.OnClickListener l){
		// Clicks are handled by the editor, not by this layout.
		text.setClicklistener(l);
	}

}
