// Plain stand-in for the chart library com.github.mikephil.charting: the data of a line chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    public LineData() {
        super(new ArrayList<ILineDataSet>());
    }

    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }

    public void addDataSet(ILineDataSet dataSet) {
        mDataSets.add(dataSet);
    }
}
