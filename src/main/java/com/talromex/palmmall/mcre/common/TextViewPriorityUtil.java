/*
 * Shows the display name of the priority for the given code, or empty text when it has no name. An
 * unknown code leaves the TextView unchanged.
 */
package com.talromex.palmmall.mcre.common;

import android.content.Context;
import android.widget.TextView;

import com.talromex.palmmall.model.BillPriority;

public class TextViewPriorityUtil {
    public static void setTextViewPriority(Context context, TextView textView, String priorityCode) {
        BillPriority billPriority = BillPriority.getBillPriority(priorityCode);
        if (billPriority != null) {
            textView.setText(billPriority.mName == null ? "" : billPriority.mName);
        }
    }
}
