// Plain stand-in for the chart library com.github.mikephil.charting: what a chart reads from any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {

    List<T> getValues();

    String getLabel();

    /** The colour of entry index (the colours repeat). */
    int getColor(int index);

    boolean isDrawValuesEnabled();

    void setValueTextColor(int color);

    int getValueTextColor();

    /** In dp. */
    void setValueTextSize(float size);

    float getValueTextSize();

    boolean isHighlightEnabled();
}
