// Plain stand-in for the chart library com.github.mikephil.charting: a bar chart, bars drawn as rectangles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The x range always leaves half a unit beside the outer bars, so they always fit. */
    public void setFitBars(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas) {
        drawBars(canvas, mData);
    }
}
