// Plain stand-in for the chart library com.github.mikephil.charting: range, labels and grid of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mValueFormatter;
    private boolean mCustomMin;
    private float mAxisMinimum;
    private boolean mCustomMax;
    private float mAxisMaximum;
    private float mGranularity = 1f;
    private boolean mDrawGridLines = true;
    /**
     * The library's default grid colour is Color.GRAY, not light grey.
     */
    private int mGridColor = Color.LTGRAY;
    private boolean mDrawAxisLine = true;
    private int mLabelCount = 6;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** null: the chart shows the plain number. */
    public IAxisValueFormatter getValueFormatter() {
        // This stub gives null until a formatter is set, while the library hands back a default
        // formatter instead.
        return mValueFormatter;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public boolean isAxisMinCustom() {
        return mCustomMin;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public boolean isAxisMaxCustom() {
        return mCustomMax;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    /** The most labels shown at once. */
    public void setLabelCount(int count) {
        // The count is stored as given, while the library clamps it to between 2 and 25.
        mLabelCount = count;
    }

    /** The stand-in spaces labels evenly anyway, so force changes nothing. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
    }

    public int getLabelCount() {
        return mLabelCount;
    }
}
