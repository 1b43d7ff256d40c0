// Plain stand-in for the chart library com.github.mikephil.charting: the data sets of one chart and their bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    /** The bounds are worked out on each call, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }

    public float getXMin() {
        return bound(true, true);
    }

    public float getXMax() {
        return bound(true, false);
    }

    public float getYMin() {
        return bound(false, true);
    }

    public float getYMax() {
        return bound(false, false);
    }

    private float bound(boolean x, boolean min) {
        boolean found = false;
        // With no entries every bound comes out as 0, while the library leaves the minimum at
        // Float.MAX_VALUE and the maximum at -Float.MAX_VALUE.
        float result = 0f;
        for (T set : mDataSets) {
            for (Entry e : set.getValues()) {
                float v = x ? e.getX() : e.getY();
                if (!found || (min ? v < result : v > result)) {
                    result = v;
                    found = true;
                }
            }
        }
        return result;
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    /** The entry that h points at, or null. */
    public Entry getEntryForHighlight(Highlight h) {
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= mDataSets.size()) {
            return null;
        }
        for (Entry e : mDataSets.get(h.getDataSetIndex()).getValues()) {
            // This stub needs an exact x match, while the library takes the entry closest to the
            // highlight's x.
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }
}
