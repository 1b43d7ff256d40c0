// Plain stand-in for the chart library com.github.mikephil.charting: bars and lines in one chart, drawn in
// the draw order (only bar and line data exist here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder {
        BAR, BUBBLE, CANDLE, LINE, SCATTER
    }

    private DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.CANDLE, DrawOrder.LINE, DrawOrder.SCATTER};

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawOrder(DrawOrder[] order) {
        mDrawOrder = order;
    }

    /** A tap highlights one bar anyway: this changes nothing. */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (DrawOrder order : mDrawOrder) {
            if (order == DrawOrder.BAR && mData.getBarData() != null) {
                drawBars(canvas, mData.getBarData());
            } else if (order == DrawOrder.LINE && mData.getLineData() != null) {
                drawLines(canvas, mData.getLineData().getDataSets());
            }
        }
    }
}
