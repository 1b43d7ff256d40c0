/*
 * Builds in code a compact drill bar: one 190 dip horizontal strip, aligned top-right in this
 * vertical layout, holding a drill-up button, a label for the current level and a drill-down
 * button. Callers attach click listeners, which also enable the buttons, or disable either button
 * outright.
 */
package com.fr.android.bi.ui;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

public class IFBIDrillView extends LinearLayout {
    /**
     * In dip; the three 60 dip items take 180 of it, so centering leaves 5 dip on each side.
     */
    private static final int DRILL_ITEM_WIDTH = 190;
    private TextView current;
    private IFBIDrillButton drillUp;
    private IFBIDrillButton drillDown;

    public IFBIDrillView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.RIGHT | Gravity.TOP);
        int width = IFHelper.dip2px(context, 60f);
        int itemHeight = IFHelper.dip2px(context, 22f);
        int itemPadding = IFHelper.dip2px(context, 4f);

        LinearLayout linearLayout = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(
                IFHelper.dip2px(context, DRILL_ITEM_WIDTH),
                LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setPadding(0, itemPadding, 0, itemPadding);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setBackgroundResource(R.drawable.fr_bi_widget_bg);
        // A clickable strip consumes taps in the gaps between items instead of passing them to
        // views underneath.
        linearLayout.setClickable(true);

        drillUp = new IFBIDrillButton(context);
        LayoutParams drillUpLayoutParams = new LayoutParams(
                width, itemHeight);
        drillUp.setLayoutParams(drillUpLayoutParams);
        drillUp.setText(IFResourceUtil.getStringById(R.string.drill_up));
        linearLayout.addView(drillUp);

        current = new TextView(context);
        LayoutParams layoutParams1 = new LayoutParams(
                width, itemHeight);
        current.setLayoutParams(layoutParams1);
        current.setGravity(Gravity.CENTER);
        // Long labels are cut to one line with an ellipsis at the end, within the 60 dip slot.
        current.setSingleLine();
        current.setEllipsize(TextUtils.TruncateAt.END);
        current.setTextSize(11);
        linearLayout.addView(current);

        drillDown = new IFBIDrillButton(context);
        LayoutParams drillDownLayoutParams = new LayoutParams(
                width, itemHeight);
        drillDown.setLayoutParams(drillDownLayoutParams);
        drillDown.setText(IFResourceUtil.getStringById(R.string.drill_down));
        linearLayout.addView(drillDown);

        addView(linearLayout);
    }

    public void setCurrentText(CharSequence charSequence) {
        this.current.setText(charSequence);
    }

    public void setCurrentText(@StringRes int resId) {
        this.current.setText(resId);
    }

    /**
     * Turns the button light gray and stops it taking clicks; a listener already set stays
     * attached but does not fire.
     */
    public void disableDrillUpButton() {
        this.drillUp.setEnabled(false);
        this.drillUp.setClickable(false);
    }

    /**
     * Re-enables the button; View.setOnClickListener also makes it clickable again, undoing
     * disableDrillUpButton.
     */
    public void setDrillUpListener(View.OnClickListener listener) {
        this.drillUp.setEnabled(true);
        this.drillUp.setOnClickListener(listener);
    }

    public void disableDrillDownButton() {
        this.drillDown.setEnabled(false);
        this.drillDown.setClickable(false);
    }

    /**
     * Drill-down counterpart of setDrillUpListener: enables the button and restores clickability
     * through the listener.
     */
    public void setDrillDownLisenter(View.OnClickListener listener) {
        this.drillDown.setEnabled(true);
        this.drillDown.setOnClickListener(listener);
    }
}
