/*
 * Tapping a category label reports a category click for the plot's chosen data point, using its
 * series and category indices, then switches to animated drawing; with no chosen point the tap
 * does nothing.
 */
package com.fr.android.chart.shape;

import com.fr.android.chart.IFChartActionModel;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFPoint2D;
import com.fr.android.chart.plot.datapoint.IFDataPoint;

/**
 * 
 * category的datatip标签
 *
 */
public class IFDataTipLabel4Category extends IFDataTipLabel {
    
    @Override
    public void onClick(IFPoint2D mousePosition, IFChartGlyph event) {
        IFDataPoint point = event.getPlotGlyph().getChooseDataPoint();
        if(point != null){
            event.getPlotGlyph().onDataTipCategoryClick(point.getSeriesIndex(), point.getCategoryIndex(), event);
            event.setActionModel(IFChartActionModel.ANIMATE);
            event.setNeedAnimateDraw(true);
        }
    }
    
}
