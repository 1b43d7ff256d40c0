/*
 * Pad multi-select parameter view: a toggle editor with many-select icons. The value given to
 * setValue is cached and reapplied whenever setItems replaces the items, so the two calls may come
 * in either order. The editor is sized from the first layout params with a positive width;
 * setRefresh(true) allows one more resize.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherToggleEditor4Pad;
import com.fr.android.report.R;

import java.util.ArrayList;

/**
 * 多选的附件
 * 
 */
public class IFFormParaCheckbocGroupAttacher4Pad extends IFAbsFormParaWidgetAttacher4Pad {
	private IFParaWidgetAttacherToggleEditor4Pad editor;
	/**
	 * Cached selection, empty until setValue; setItems pushes it back into the editor after
	 * swapping the items.
	 */
	private String value;

	public IFFormParaCheckbocGroupAttacher4Pad(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		value = "";
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		editor = new IFParaWidgetAttacherToggleEditor4Pad(context);
		editor.setCheckedIcon(R.drawable.fr_icon_many_press);
		editor.setUncheckedIcon(R.drawable.fr_icon_many_normal);
		addView(editor);
	}
	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		// editor is null during the call from init, and FILL_PARENT is negative, so sizing waits
		// for a later caller. For example, params of 400 by 60 size the editor 400 by 60 and set
		// sized.
		if(editor != null && !sized && params.width > 0){
			editor.setSize(params.width, params.height);
			sized = true;
		}
	}
	
	@Override
	public void setItems(ArrayList<String> items) {
		editor.setItems(items);
		editor.setValue(value);		
	}

	@Override
	public String getValue() {
		return editor.getValue();
	}

	@Override
	public void setValue(String value) {
		this.value = value;
		editor.setValue(value);	
	}
	
	public String getText(){
		return editor.getText();
	}
	
	public void setText(String text){
		editor.setText(text);
	};
	
	public void setDelimiter(String delimiter){
		editor.setDelimiter(delimiter);
	};
	
	public void setHint(String hint){};
	
	public void setClicklistener(View.OnClickListener l){
		editor.setClicklistener(l);
	}
}
