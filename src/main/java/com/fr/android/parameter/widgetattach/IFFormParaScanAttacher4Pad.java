/*
 * Builds a pad row for a scan-style parameter: a horizontal layout whose height is dip2px(30),
 * holding a RelativeLayout with a square icon pinned right and a disabled text view filling the
 * space to its left. Only the icon receives the listener from setClicklistener. setValue and
 * getValue write and read the text view, so the shown text is the widget's value, and both handle
 * a null view.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.report.R;
import com.fr.android.stable.IFHelper;

public class IFFormParaScanAttacher4Pad extends IFAbsFormParaWidgetAttacher4Pad {

    private static final int ROOT_PADDING = 1;
	private static final int MARGIN = 5;
	private TextView tv;
    private ImageView ic;
    
	public IFFormParaScanAttacher4Pad(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		this.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,IFHelper.dip2px(context, 30)));
        this.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout rl = new RelativeLayout(context);
        rl.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(rl);
        ic = new ImageView(context);
        // The icon is a square whose side is dip2px(30), right-aligned, with MARGIN applied to its
        // left and top only.
        RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(
                IFHelper.dip2px(getContext(), 30), IFHelper.dip2px(getContext(), 30));
        rlparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlparams.setMargins(IFHelper.dip2px(getContext(), MARGIN),
                IFHelper.dip2px(getContext(), MARGIN), 0, 0);
        // The id must be set before the text view's LEFT_OF rule below refers to it; without it
        // the text would not stop at the icon's edge.
        ic.setId(R.id.fr_form_para_scan_attacher_image_view);
        ic.setLayoutParams(rlparams);
        ic.setBackgroundColor(Color.WHITE);
        ic.setBackgroundResource(R.drawable.fr_icon_scancode);
        rl.addView(ic);
        tv = new TextView(context);
        rlparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(rlparams);
        // These rules still apply after setLayoutParams above because tv holds this same params
        // object; together they stretch the text from the parent's left edge up to the icon.
        rlparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlparams.addRule(RelativeLayout.LEFT_OF,
                R.id.fr_form_para_scan_attacher_image_view);
        tv.setBackgroundResource(R.drawable.fr_button_edit_normal);
        tv.setId(R.id.fr_form_para_scan_attacher_text_view);
        tv.setEnabled(false);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(11f);
        rl.addView(tv);
	}

	// 监听事件
	@Override
	public void setClicklistener(OnClickListener onClickListener) {
		if (ic != null){
            ic.setOnClickListener(onClickListener);
        }
	}

	// 得到当前Widget的DataValue
	@Override
	public String getValue() {
		// Concatenating with "" turns the CharSequence from getText into a String; a null tv
		// yields the empty string instead.
		return tv == null?"":(tv.getText() + "");
	}

	// 设置DataValue值
	@Override
	public void setValue(String dataValue) {
		if (tv != null){
			tv.setText(dataValue);
		}
	}

}
