/*
 * Base for views attached to parameter widgets. Subclasses build their children in init and expose
 * one string value. Text calls fall back to that value, and the other setters do nothing unless a
 * subclass overrides them.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 参数控件上的附件
 * 
 */
public abstract class IFAbsFormParaWidgetAttacher extends LinearLayout implements IFFormParaWidgetAttacher{
	public IFAbsFormParaWidgetAttacher(Context context) {		
		super(context);
		// init runs inside this superclass constructor, before subclass field initializers, so any
		// field it assigns must not also carry an initializer.
		init(context);
	}
		
	protected abstract void init(Context context);
	
	public abstract String getValue();
	
	public abstract void setValue(String text);
	
	public String getText(){
		return getValue();
	}
	public void setText(String text){
		setValue(text);
	};
	public void setHint(String hint){};
	public void setItems(ArrayList<String> list){};
	public void setClicklistener(View.OnClickListener l){};
	public void setTextCenter(boolean center){};
	public void setTextSize(int size){};
	public void setEditorBackground(int drawable){};
	public void setDelimiter(String delimiter){};
}
