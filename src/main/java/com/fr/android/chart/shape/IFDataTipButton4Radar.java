/*
 * Reuses the donut button's drawing and hit test, but a tap reports a series click rather than a
 * category click before switching to animated drawing.
 */
package com.fr.android.chart.shape;

import com.fr.android.chart.IFChartActionModel;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFPoint2D;

/**
 * radar图的datatip, 继承donut 就是有点不一样
 * 
 */
public class IFDataTipButton4Radar extends IFDataTipButton4Donut {

    @Override
    public void onClick(IFPoint2D mousePosition, IFChartGlyph event) {
        event.getPlotGlyph().onDataTipSeriesClick(seriesNum, categoryNum, event);
        event.setActionModel(IFChartActionModel.ANIMATE);
        event.setNeedAnimateDraw(true);
    }

}
