/*
 * Pad variant of the picker editor: the same text-plus-icon row, but it starts invisible with no
 * fixed width and waits for setSize to provide one. setSize must be called before the row can be
 * seen; until then the text view has only the default params that addView gives it. As on phone,
 * the value and the shown text stay separate, the listener sits on the whole row, and disabling
 * sets alpha to 0.3.
 */
package com.fr.android.parameter.widgetattach.attachercompnent;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.android.parameter.ui.uitools.IFParaTextView;
import com.fr.android.report.R;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

public class IFParaWidgetAttacherButtonEditor4Pad extends LinearLayout implements IFParaWidgetAttacherEditor{
    private String value;
    private IFParaTextView tv;
    private ImageView ic;

    public IFParaWidgetAttacherButtonEditor4Pad(Context context) {
        super(context);
        initUI(context);
    }

    public void setSize(int w,int h){
    	// h is ignored, and the row height is always dip2px(28). The text gets w less dip2px(30)
    	// so the icon fits; for example, w = 600 and dip2px(30) = 90 give a text view 510 wide.
    	this.setLayoutParams(new LinearLayout.LayoutParams(w,
        		IFHelper.dip2px(getContext(), 28)));
    	tv.setLayoutParams(new LinearLayout.LayoutParams(
                w - IFHelper.dip2px(getContext(), 30), IFHelper.dip2px(getContext(), 28)));
    
    	// The row becomes visible only here, undoing the INVISIBLE set at the end of initUI.
    	this.setVisibility(View.VISIBLE);
    }
    
    private void initUI(Context context){
		this.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 28)));
        this.setOrientation(LinearLayout.HORIZONTAL);

        tv = new IFParaTextView(context);
        tv.setTextSize(17);
        tv.setPadding(IFHelper.dip2px(context, 5),IFHelper.dip2px(context, 5),
                IFHelper.dip2px(context, 5),IFHelper.dip2px(context, 5));
        tv.setBackgroundResource(R.drawable.fr_button_edit_normal);
        // Added without layout params, so it takes LinearLayout's default size until setSize
        // replaces them.
        this.addView(tv);

        ic = new ImageView(context);
        ic.setLayoutParams(new LinearLayout.LayoutParams( IFHelper.dip2px(getContext(), 30), LayoutParams.MATCH_PARENT));
        ic.setBackgroundColor(Color.WHITE);
        ic.setPadding(IFHelper.dip2px(context, 7),IFHelper.dip2px(context, 3),
                0,
                IFHelper.dip2px(context, 3));
        this.addView(ic);
        // 在 setSize 给出尺寸之前保持隐藏
        this.setVisibility(View.INVISIBLE);
    }
	@Override
	public void setValue(String dataValue) {
		value = dataValue;
	}

	@Override
	public String getValue() {
		return this.value;
	}
	
	public void setText(String string){
		tv.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
		tv.setText(string);
	}
	public String getText(){
		return tv == null? "":tv.getText();
	}

	@Override
	public void setHint(String hint) {
		tv.setHint(hint);
	}

	@Override
	public void setEditorResource(int resId) {
		tv.setBackgroundResource(resId);
	}
	@Override
	public void setButtonResource(int resId) {
		ic.setImageResource(resId);
	}

	@Override
	public void setClicklistener(OnClickListener onClickListener) {
		this.setOnClickListener(onClickListener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if(!enabled){
			this.setAlpha(0.3f);
		}else{
			this.setAlpha(1f);
		}
	}
	

}
