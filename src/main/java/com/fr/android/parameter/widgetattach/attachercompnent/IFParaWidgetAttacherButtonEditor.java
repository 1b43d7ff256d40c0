/*
 * Phone editor for picker-style parameters: a horizontal row with a text view and an icon whose
 * width is dip2px(30) on its right, sized from the display width at construction. The stored value
 * and the displayed text are independent: setValue only records a string, while setText paints the
 * label in the dark text colour. The click listener goes on the whole row rather than on a child,
 * and disabling dims the row to 30% opacity.
 */
package com.fr.android.parameter.widgetattach.attachercompnent;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.android.parameter.ui.uitools.IFParaTextView;
import com.fr.android.report.R;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

public class IFParaWidgetAttacherButtonEditor extends LinearLayout implements IFParaWidgetAttacherEditor{
    /**
     * Kept apart from the label: setValue never changes what is shown, and setText never changes
     * this field.
     */
    private String value;
    private IFParaTextView tv;
    private ImageView ic;

    public IFParaWidgetAttacherButtonEditor(Context context) {
        super(context);
        initUI(context);
    }

    private void initUI(Context context){
    	WindowManager wm = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);
    	// The row is the display width less dip2px(30), and the text takes that less another
    	// dip2px(30), leaving exactly the icon's width. With a 1080 px display and dip2px(30) =
    	// 90, the row is 990, the text 900 and the icon 90.
    	int width = wm.getDefaultDisplay().getWidth() - IFHelper.dip2px(getContext(), 30);
		this.setLayoutParams(new LinearLayout.LayoutParams(width, IFHelper.dip2px(context, 28)));
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.setOrientation(LinearLayout.HORIZONTAL);

        tv = new IFParaTextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                width - IFHelper.dip2px(getContext(), 30), LayoutParams.MATCH_PARENT));
        tv.setTextSize(17);
        tv.setPadding(IFHelper.dip2px(context, 5),IFHelper.dip2px(context, 5),
                IFHelper.dip2px(context, 5),IFHelper.dip2px(context, 5));
        tv.setBackgroundResource(R.drawable.fr_button_edit_normal);
        this.addView(tv);

        ic = new ImageView(context);
        ic.setLayoutParams(new LinearLayout.LayoutParams( IFHelper.dip2px(getContext(), 30), LayoutParams.MATCH_PARENT));
        ic.setBackgroundColor(Color.WHITE);
        ic.setPadding(IFHelper.dip2px(context, 7),IFHelper.dip2px(context, 3),
                0,
                IFHelper.dip2px(context, 3));
        this.addView(ic);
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
