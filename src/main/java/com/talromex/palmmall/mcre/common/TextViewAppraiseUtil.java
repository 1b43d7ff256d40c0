/*
 * Shows the display name of the appraisal with the given code. If BillAppraise finds no match, the
 * TextView keeps its current text.
 */
package com.talromex.palmmall.mcre.common;

import android.content.Context;
import android.widget.TextView;

import com.talromex.palmmall.model.BillAppraise;

public class TextViewAppraiseUtil {
    public static void setTextViewAppraise(Context context, TextView textView, String appraiseCode) {
        BillAppraise billAppraise = BillAppraise.getBillAppraise(appraiseCode);
        if (billAppraise != null) {
            textView.setText(billAppraise.mName);
        }
    }
}
