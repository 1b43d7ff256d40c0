package com.fr.android.parameter.widgetattach;

import android.content.Context;

/**
 * ipad 参数控件上的附件
 */
public abstract class IFAbsFormParaWidgetAttacher4Pad extends IFAbsFormParaWidgetAttacher {

	/**
	 * While false, the next setLayoutParams with a positive width resizes the editor once and sets
	 * this to true. Later calls leave the size alone.
	 */
	protected boolean sized = false;

	public IFAbsFormParaWidgetAttacher4Pad(Context context) {
		super(context);
	}
	
	/**
	 * refresh 为 true 时，下次设置布局参数会重新设置 editor 的大小
	 */
	public void setRefresh(boolean refresh){
		this.sized = !refresh;
	}
}
