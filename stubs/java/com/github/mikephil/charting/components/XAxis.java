// Plain stand-in for the chart library com.github.mikephil.charting: the x axis (labels always at the bottom).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /** BOTTOM is the only position, and the stand-in always draws the labels there. */
    public void setPosition(XAxisPosition pos) {
    }
}
