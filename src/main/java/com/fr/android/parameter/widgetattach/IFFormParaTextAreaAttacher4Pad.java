package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherSimpleEditor4Pad;

/**
 * Pad text area attacher. Its editor stays invisible until it is given a size.
 */
public class IFFormParaTextAreaAttacher4Pad extends IFAbsFormParaWidgetAttacher4Pad {

	private IFParaWidgetAttacherSimpleEditor4Pad text;
	
	public IFFormParaTextAreaAttacher4Pad(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		this.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		text = new IFParaWidgetAttacherSimpleEditor4Pad(context);
		this.addView(text);
	}
	
	// 第一次得到有效宽度时设置编辑器尺寸
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		// The call from init passes MATCH_PARENT (-1) while text is still null. Only a later call
		// with a positive pixel width sizes the editor, and sized then blocks any further
		// resizing.
		if (text != null && !sized) {
			if (params.width > 0){
				text.setSize(params.width, params.height);
				sized = true;
			}
		}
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
		super.setEnabled(enabled);
		text.setEnabled(enabled);
	}

}
