/*
 * Plain text editor used by the text attachers: one IFParaTextView filling the width at a fixed
 * dip2px(28) height. Unlike the button editor, the value and the display are the same thing:
 * setValue writes the text in the dark colour and getValue reads it back. The click listener is
 * set on the text view itself, and enabling swaps its background between the normal and disabled
 * drawables.
 */
package com.fr.android.parameter.widgetattach.attachercompnent;

import android.content.Context;
import android.widget.LinearLayout;

import com.fr.android.parameter.ui.uitools.IFParaTextView;
import com.fr.android.report.R;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

public class IFParaWidgetAttacherSimpleEditor extends LinearLayout implements IFParaWidgetAttacherEditor{

	private IFParaTextView tv;

    public IFParaWidgetAttacherSimpleEditor(Context context) {
        super(context);
        initUI(context);
    }

    private void initUI(Context context){
		this.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 28)));

        tv = new IFParaTextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 28)));
        tv.setTextSize(17);
        tv.setPadding(IFHelper.dip2px(context, 5),IFHelper.dip2px(context, 5),
                IFHelper.dip2px(context, 5),IFHelper.dip2px(context, 5));
        tv.setBackgroundResource(R.drawable.fr_button_edit_normal);
        this.addView(tv);
    }
	
	@Override
	public void setValue(String dataValue) {
		tv.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
		tv.setText(dataValue);
	}

	@Override
	public String getValue() {
		// String.valueOf converts whatever getText returns, so callers always receive a String.
		return String.valueOf(tv.getText());
	}

	@Override
	public void setHint(String hint) {
		tv.setHint(hint);
	}

	public void setCenter(boolean center){
		tv.setTextCenter(center);
	}

	@Override
	public void setEditorResource(int resId) {
		tv.setBackgroundResource(resId);
	}

	/**
	 * This editor has no icon, so the interface method is left empty.
	 */
	@Override
	public void setButtonResource(int resId) {
		
	}
	
	public void setTextColor(int color){
		tv.setTextColor(color);
	}
	public void setTextSize(int size){
		tv.setTextSize(size);
	}

	@Override
	public void setClicklistener(OnClickListener onClickListener) {
		tv.setOnClickListener(onClickListener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// This replaces any background set earlier through setEditorResource.
		if(enabled){
			tv.setBackgroundResource(R.drawable.fr_button_edit_normal);
		}else{
			tv.setBackgroundResource(R.drawable.fr_button_name_password);
		}
	}
	

}
