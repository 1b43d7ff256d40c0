/*
 * Scan-code parameter view: a horizontal row holding a disabled single-line text box for the
 * scanned value and a scan icon beside it. The value is the text box's content, and only the icon
 * receives the click listener.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.report.R;
import com.fr.android.stable.IFHelper;

/**
 * 参数扫码控件的附件
 * 
 */
public class IFFormParaScanAttacher extends IFAbsFormParaWidgetAttacher {
	
	/**
	 * Padding, in dp, on all four sides of the text box.
	 */
	private static final int MARGIN = 5;
	private TextView tv;
	private ImageView ic;

	public IFFormParaScanAttacher(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Row width is the screen width less 30 dp. If dip2px gives 90 for 30 on a screen 1080
		// pixels wide, the row is 990 pixels and the text box, 30 dp narrower, is 900.
		int width = wm.getDefaultDisplay().getWidth() - IFHelper.dip2px(getContext(), 30);
		setLayoutParams(new LinearLayout.LayoutParams(width, IFHelper.dip2px(context, 28)));
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(LinearLayout.HORIZONTAL);
		tv = new TextView(context);
		tv.setLayoutParams(new LinearLayout.LayoutParams(width - IFHelper.dip2px(getContext(), 30), IFHelper.dip2px(getContext(), 30)));
		tv.setTextSize(16);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		// Disabled, so the box does not react to touches; its content changes only through
		// setValue.
		tv.setEnabled(false);
		tv.setSingleLine(true);
		tv.setPadding(IFHelper.dip2px(context, MARGIN), IFHelper.dip2px(context, MARGIN), 
				IFHelper.dip2px(context, MARGIN), IFHelper.dip2px(context, MARGIN));
		tv.setBackgroundResource(R.drawable.fr_button_edit_normal);
		addView(tv);
		ic = new ImageView(context);
		LinearLayout.LayoutParams icparams=new LinearLayout.LayoutParams(IFHelper.dip2px(getContext(), 30), IFHelper.dip2px(getContext(), 30));
		icparams.setMargins(IFHelper.dip2px(getContext(), 5), 0, 0, 0);
		ic.setLayoutParams(icparams);
		ic.setBackgroundColor(Color.WHITE);
		ic.setBackgroundResource(R.drawable.fr_icon_scancode);
		addView(ic);
	}
	
	@Override
	public void setValue(String text) {
		if(tv != null){
			tv.setText(text);
		}
	}

	@Override
	public String getValue() {
		// Converts the shown CharSequence to a String, or returns the empty string if the text box
		// was never created.
		return tv == null? "": tv.getText().toString();
	}
	
	@Override
	public void setClicklistener(View.OnClickListener l) {
		if(ic != null){
			ic.setOnClickListener(l);
		}
	}
}
