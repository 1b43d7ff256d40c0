/*
 * Maps chart axis values to labels from a supplied list by index.
 */
package com.talromex.palmmall.module.view.custom;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * 坐标轴坐标value格式化
 */
public class OurAxisValueFormatter implements IAxisValueFormatter {

    private List<String> mStrs;


    public OurAxisValueFormatter(List<String> strs) {
        mStrs = strs;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // Truncates then wraps by list size: with three labels, 4.7 gives index 1. An empty list
        // throws ArithmeticException.
        return mStrs.get((int)value % mStrs.size());
    }
}
