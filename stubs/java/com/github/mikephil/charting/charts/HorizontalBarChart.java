// Plain stand-in for the chart library com.github.mikephil.charting: a bar chart with the bars lying down
// (x runs down the left side, the values along the bottom).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontal = true;
    }
}
