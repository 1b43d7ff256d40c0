/*
 * Shows the display name of the grade for the given code, or empty text when it has no name. An
 * unknown code leaves the TextView unchanged.
 */
package com.talromex.palmmall.mcre.common;

import android.content.Context;
import android.widget.TextView;

import com.talromex.palmmall.model.BillGrade;

public class TextViewGradeUtil {
    public static void setTextViewGrade(Context context, TextView textView, String gradeCode) {
        BillGrade billGrade = BillGrade.getBillGrade(gradeCode);
        if (billGrade != null) {
            textView.setText(billGrade.mName == null ? "" : billGrade.mName);
        }
    }
}
