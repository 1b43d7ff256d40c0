/*
 * A funnel plot that does no layout of its own and draws only through drawWhenPlotToDevelop,
 * supplying its name from string resources. Its constructor clears the chart's legend.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFChartGlyph;
import com.fr.android.report.R;
import com.fr.android.stable.IFResourceUtil;

import org.json.JSONObject;

public class IFFunnelPlotGlyph extends IFPlotGlyph{

    public IFFunnelPlotGlyph(JSONObject data, IFChartGlyph chartGlyph){
        super(data);
        if(chartGlyph != null) {
            chartGlyph.setLegendGlyph(null);//不画图例
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Skips the base drawing entirely, and both layout hooks are left empty.
        drawWhenPlotToDevelop(canvas, paint);
    }

    @Override
    public void layoutAxisGlyph() {
    }

    @Override
    public void layoutDataSeriesGlyph() {
    }

    @Override
    protected String getNoSupportChartName() {
        return IFResourceUtil.getStringById(R.string.fr_plot_funnel);
    }
}
