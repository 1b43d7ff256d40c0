// Plain stand-in for the chart library com.github.mikephil.charting: a y axis (labels outside the chart).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    /** Room above the highest value, in percent of the range. */
    private float mSpaceTop = 10f;

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    /** OUTSIDE_CHART is the only position, and the stand-in always draws the labels there. */
    public void setPosition(YAxisLabelPosition pos) {
    }
}
