/*
 * Pad version of the tree-select field, wrapping an IFParaWidgetAttacherButtonEditor4Pad with a
 * down-arrow icon. The editor starts invisible and is shown by its setSize, which setLayoutParams
 * calls once, on the first positive width. As on phone, the stored value and the displayed text
 * are separate strings: getValue and setValue carry the value, and getText and setText carry the
 * visible label.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherButtonEditor4Pad;
import com.fr.android.report.R;

public class IFFormParaTreeAttacher4Pad extends IFAbsFormParaWidgetAttacher4Pad {

	private IFParaWidgetAttacherButtonEditor4Pad text;
	
	public IFFormParaTreeAttacher4Pad(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		this.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		text = new IFParaWidgetAttacherButtonEditor4Pad(context);
		text.setButtonResource(R.drawable.fr_icon_down_normal);
		this.addView(text);
	}
	
	// 第一次得到有效宽度时设置编辑器尺寸
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		// The MATCH_PARENT (-1) from init and any call made before text exists are skipped. The
		// first positive width sizes the editor once, and sized blocks later resizing.
		if (text != null && !sized) {
			if (params.width > 0){
				// The editor ignores the height passed here and uses its fixed dip2px(28) row
				// height, so only the width matters.
				text.setSize(params.width, params.height);
				sized = true;
			}
		}
	}
	
	@Override
	public String getValue() {
		return text == null ? "":text.getValue();
	}

	@Override
	public void setValue(String dataValue) {
		if(text != null)
			text.setValue(dataValue);
	}
	
	@Override
	public void setText(String string) {
		if(text != null)
			text.setText(string);
	}
	
	@Override
	public String getText() {
		return text == null ? "": text.getText();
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
