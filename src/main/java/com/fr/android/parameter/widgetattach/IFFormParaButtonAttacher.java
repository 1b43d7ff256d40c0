/*
 * Shows a parameter button as a centered simple editor drawn with the search button image, filling
 * its parent. Value reads and writes go straight to that editor.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherSimpleEditor;
import com.fr.android.report.R;

/**
 * 参数按钮控件的附件
 * 
 */
public class IFFormParaButtonAttacher extends IFAbsFormParaWidgetAttacher {
	private IFParaWidgetAttacherSimpleEditor text;
	
	public IFFormParaButtonAttacher(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		text = new IFParaWidgetAttacherSimpleEditor(context);
		text.setCenter(true);
		text.setEditorResource(R.drawable.fr_button_searchs_normal);
		addView(text);		
	}
	
	@Override
	public String getValue() {
		return text == null? "": text.getValue();
	}

	@Override
	public void setValue(String value) {
		if(text != null){
			text.setValue(value);
		}
	}
	
	/**
	 * Unlike the value methods this has no null check; the listener is set on the editor, not on
	 * this layout.
	 */
	public void setClicklistener(View.OnClickListener l){
		text.setClicklistener(l);
	}
}
