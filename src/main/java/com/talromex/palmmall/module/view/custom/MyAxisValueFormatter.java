/*
 * Formats every chart axis value with thousands grouping and exactly two decimals, then appends
 * the 万 unit; for example 1234.5 becomes 1,234.50 万.
 */
package com.talromex.palmmall.module.view.custom;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * 坐标轴坐标value格式化
 */
public class MyAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyAxisValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0.00");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        return mFormat.format(value) + " 万";
    }
}
