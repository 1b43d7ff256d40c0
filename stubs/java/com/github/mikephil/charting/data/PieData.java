// Plain stand-in for the chart library com.github.mikephil.charting: the data of a pie chart (one data set).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    private IAxisValueFormatter mValueFormatter;

    public PieData(PieDataSet dataSet) {
        super(new ArrayList<PieDataSet>());
        mDataSets.add(dataSet);
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** null: the chart shows the plain number. */
    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    /** A pie highlight's x is the slice index. */
    @Override
    public Entry getEntryForHighlight(Highlight h) {
        if (h.getDataSetIndex() != 0 || mDataSets.isEmpty()) {
            return null;
        }
        List<PieEntry> values = mDataSets.get(0).getValues();
        int index = (int) h.getX();
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }
}
