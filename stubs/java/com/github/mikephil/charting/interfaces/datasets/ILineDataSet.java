// Plain stand-in for the chart library com.github.mikephil.charting: a data set drawn as a line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {

    /** In dp. */
    float getLineWidth();

    boolean isDrawCirclesEnabled();

    int getCircleColor();

    /** In dp. */
    float getCircleRadius();

    boolean isDrawFilledEnabled();

    int getFillColor();

    int getFillAlpha();

    int getHighLightColor();

    /** In dp. */
    float getHighlightLineWidth();

    boolean isHorizontalHighlightIndicatorEnabled();
}
