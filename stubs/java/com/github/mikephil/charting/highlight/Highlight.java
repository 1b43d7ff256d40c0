// Plain stand-in for the chart library com.github.mikephil.charting: which value is highlighted.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;
    private final int mDataSetIndex;

    /** x: the entry's x (for a pie, the slice index); dataSetIndex: the data set in the chart's data. */
    public Highlight(float x, int dataSetIndex) {
        mX = x;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
