/*
 * Wraps a single IFParaWidgetAttacherSimpleEditor that fills the row and forwards value, hint,
 * click listener and enabled state to it. The editor is created in init, and every other method
 * relies on init having run first.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherSimpleEditor;

public class IFFormParaTextAreaAttacher extends IFAbsFormParaWidgetAttacher {

	private IFParaWidgetAttacherSimpleEditor text;
	
	public IFFormParaTextAreaAttacher(Context context) {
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
	public void setClicklistener(OnClickListener onClickListener) {
		text.setClicklistener(onClickListener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The container's own flag is set first, then the editor's, which also swaps its
		// background between the normal and disabled drawables.
		super.setEnabled(enabled);
		text.setEnabled(enabled);
	}

}
