/*
 * Single-line parameter field that holds one IFParaWidgetAttacherSimpleEditor and forwards value,
 * hint, alignment, background, text colour, text size and click listener to it. Every method
 * relies on init having created the editor first.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherSimpleEditor;

public class IFFormParaTextAttacher extends IFAbsFormParaWidgetAttacher {

	private IFParaWidgetAttacherSimpleEditor text;
	
	public IFFormParaTextAttacher(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		this.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		text = new IFParaWidgetAttacherSimpleEditor(context);
		this.addView(text);
	}
	
	@Override
	public String getValue() {
		return text.getValue();
	}

	@Override
	public void setValue(String dataValue) {
		text.setValue(dataValue);
	}

	// 设置提示的字段
	@Override
	public void setHint(String hint) {
		text.setHint(hint);
	}

	@Override
	public void setTextCenter(boolean center) {
		text.setCenter(center);
	}

	@Override
	public void setEditorBackground(int resId) {
		text.setEditorResource(resId);
	}

	/**
	 * The editor's setValue resets the text colour to the dark default, so a colour set here lasts
	 * only until the next setValue; call it after the value is set.
	 */
	public void setTextColor(int color) {
		text.setTextColor(color);
	}

	@Override
	public void setTextSize(int size) {
		text.setTextSize(size);
	}
	
	@Override
	public void setClicklistener(OnClickListener onClickListener) {
		text.setClicklistener(onClickListener);
	}

}
