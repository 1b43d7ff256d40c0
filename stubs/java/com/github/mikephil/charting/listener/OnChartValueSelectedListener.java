// Plain stand-in for the chart library com.github.mikephil.charting: told when the user taps a value.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    /** The user tapped a data point. */
    void onValueSelected(Entry e, Highlight h);

    /** The user tapped beside the data, or tapped the selected point again. */
    void onNothingSelected();
}
