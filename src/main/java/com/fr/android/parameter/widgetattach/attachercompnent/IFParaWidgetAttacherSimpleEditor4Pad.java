/*
 * Pad plain text editor: a centred IFParaTextView that stays invisible until setSize gives it a
 * width and height, after which it behaves like the phone editor. setValue writes the text in the
 * dark colour and getValue reads it back. Enabling and disabling swap the text view's background
 * between the normal and disabled drawables.
 */
package com.fr.android.parameter.widgetattach.attachercompnent;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.parameter.ui.uitools.IFParaTextView;
import com.fr.android.report.R;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

public class IFParaWidgetAttacherSimpleEditor4Pad extends LinearLayout implements IFParaWidgetAttacherEditor{

	private IFParaTextView tv;

    public IFParaWidgetAttacherSimpleEditor4Pad(Context context) {
        super(context);
        initUI(context);
    }

    public void setSize(int w,int h){
    	// The container takes w and h as given; only the text view falls back to a default height
    	// when h is not positive.
    	this.setLayoutParams(new LinearLayout.LayoutParams(w,h));
    	// For example, setSize(400, 0) gives a text view 400 wide with height dip2px(28), while
    	// setSize(400, 60) gives 400 by 60.
    	if(h>0){
    		tv.setLayoutParams(new LinearLayout.LayoutParams(w, h));
    	}else{
    		tv.setLayoutParams(new LinearLayout.LayoutParams(w, IFHelper.dip2px(getContext(), 28)));
    	}
    	this.setVisibility(View.VISIBLE);
    }
    
    private void initUI(Context context){
    	// No layout params are set here; the owning attacher sizes this view later through
    	// setSize.
    	this.setGravity(Gravity.CENTER);
        tv = new IFParaTextView(context);
        tv.setTextSize(17);
        tv.setPadding(IFHelper.dip2px(context, 5),IFHelper.dip2px(context, 5),
                IFHelper.dip2px(context, 5),IFHelper.dip2px(context, 5));
        tv.setBackgroundResource(R.drawable.fr_button_edit_normal);
        this.addView(tv);
        // 在 setSize 给出尺寸之前保持隐藏
        this.setVisibility(View.INVISIBLE);
    }
	
	@Override
	public void setValue(String dataValue) {
		tv.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
		tv.setText(dataValue);
	}

	@Override
	public String getValue() {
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
		if(enabled){
			tv.setBackgroundResource(R.drawable.fr_button_edit_normal);
		}else{
			tv.setBackgroundResource(R.drawable.fr_button_name_password);
		}
	}
	

}
