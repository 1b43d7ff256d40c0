/*
 * Formats chart axis values as grouped numbers followed by the 万 unit, keeping two decimals only
 * for small nonzero values.
 */
package com.talromex.palmmall.module.view.custom;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * 坐标轴坐标value格式化
 */
public class HomeStoreValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;
    private DecimalFormat mFormat2;

    public HomeStoreValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0");
        mFormat2 = new DecimalFormat("###,###,###,##0.00");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // Above 1 or exactly 0 drops decimals: 12345.6 gives 12,346 万, 0.5 gives 0.50 万, 0 gives 0
        // 万.
        if (value > 1f || value == 0f) {
            return mFormat.format(value) + " 万";
        } else {
            return mFormat2.format(value) + " 万";
        }
    }
}
