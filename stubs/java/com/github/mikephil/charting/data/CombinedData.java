// Plain stand-in for the chart library com.github.mikephil.charting: the line and bar data of a combined chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;

    public CombinedData() {
        super(new ArrayList<IDataSet<? extends Entry>>());
    }

    public void setData(LineData data) {
        mLineData = data;
        collect();
    }

    public void setData(BarData data) {
        mBarData = data;
        collect();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    /** All data sets, the line ones first; a highlight's data set index counts in this list. */
    private void collect() {
        mDataSets.clear();
        if (mLineData != null) {
            mDataSets.addAll(mLineData.getDataSets());
        }
        if (mBarData != null) {
            mDataSets.addAll(mBarData.getDataSets());
        }
    }
}
