// Plain stand-in for the chart library com.github.mikephil.charting: the legend, one row of colour squares and labels.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        ABOVE_CHART_RIGHT
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    public enum LegendDirection {
        LEFT_TO_RIGHT
    }

    public enum LegendForm {
        SQUARE
    }

    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    /** In dp. */
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYOffset = 3f;

    public void setPosition(LegendPosition position) {
        // The argument is ignored; ABOVE_CHART_RIGHT, the only constant here, gives the same
        // top-right placement as in the library.
        mVerticalAlignment = LegendVerticalAlignment.TOP;
        mHorizontalAlignment = LegendHorizontalAlignment.RIGHT;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setYOffset(float offset) {
        mYOffset = offset;
    }

    public float getYOffset() {
        return mYOffset;
    }

    // The stand-in always draws one row of squares, left to right, beside the chart: these change nothing.

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDirection(LegendDirection direction) {
    }

    public void setForm(LegendForm form) {
    }

    public void setDrawInside(boolean enabled) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setYEntrySpace(float space) {
    }
}
