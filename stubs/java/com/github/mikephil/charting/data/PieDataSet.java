// Plain stand-in for the chart library com.github.mikephil.charting: the slices of a pie.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition {
        OUTSIDE_SLICE
    }

    /** In dp: how far the selected slice stands out. */
    private float mSelectionShift = 12f;
    private int mValueLineColor = Color.BLACK;
    /** null: values inside the slices. */
    private ValuePosition mYValuePosition;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }

    public void setValueLineColor(int color) {
        mValueLineColor = color;
    }

    public int getValueLineColor() {
        return mValueLineColor;
    }

    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return mYValuePosition;
    }

    // The stand-in draws slices edge to edge and one short straight value line: these change nothing.

    public void setSliceSpace(float space) {
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
    }

    public void setValueLinePart1Length(float length) {
    }

    public void setValueLinePart2Length(float length) {
    }
}
