/*
 * Tree-select parameter field built on IFParaWidgetAttacherButtonEditor with a down-arrow icon. It
 * keeps two strings apart: the value, stored in the editor but not shown, and the text the user
 * sees. getValue and setValue touch only the first, and getText and setText only the second.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherButtonEditor;
import com.fr.android.report.R;

public class IFFormParaTreeAttacher extends IFAbsFormParaWidgetAttacher {

	private IFParaWidgetAttacherButtonEditor text;
	
	public IFFormParaTreeAttacher(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		this.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		text = new IFParaWidgetAttacherButtonEditor(context);
		text.setButtonResource(R.drawable.fr_icon_down_normal);
		this.addView(text);
	}
	
	@Override
	public String getValue() {
		// Returns "" rather than null when the editor was never created.
		return text == null ? "":text.getValue();
	}

	@Override
	public void setValue(String dataValue) {
		if(text != null)
			text.setValue(dataValue);
	}
	
	@Override
	public String getText() {
		return text == null ? "": text.getText();
	}
	
	@Override
	public void setText(String string) {
		if(text != null)
			text.setText(string);
	}

	// 设置提示的字段
	@Override
	public void setHint(String hint) {
		text.setHint(hint);
	}

	@Override
	public void setClicklistener(OnClickListener onClickListener) {
		text.setClicklistener(onClickListener);
	}
}
