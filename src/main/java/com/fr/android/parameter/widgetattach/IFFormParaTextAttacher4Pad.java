/*
 * Pad version of the single-line text field, forwarding the same calls to an
 * IFParaWidgetAttacherSimpleEditor4Pad, which stays invisible until it is sized. Sizing happens
 * once in setLayoutParams, guarded by the inherited sized flag.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherSimpleEditor4Pad;

public class IFFormParaTextAttacher4Pad extends IFAbsFormParaWidgetAttacher4Pad {

	private IFParaWidgetAttacherSimpleEditor4Pad text;
	
	public IFFormParaTextAttacher4Pad(Context context) {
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
		// init's call arrives while text is still null, and MATCH_PARENT or WRAP_CONTENT widths
		// are negative, so both are skipped. For example, params of 400 by 60 px size the editor
		// to 400 by 60, and any later call changes only this container's params.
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
	public void setTextCenter(boolean center) {
		text.setCenter(center);
	}

	@Override
	public void setEditorBackground(int resId) {
		text.setEditorResource(resId);
	}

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
