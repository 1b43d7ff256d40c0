/*
 * Base for data-tip labels that fills IFChartHandler with no-op handlers: labels cannot be dragged
 * or rotated. Touch lookup goes through isContains, which returns false here, so findOnMoveGlyph
 * never registers a label unless a subclass overrides isContains.
 */
package com.fr.android.chart.shape;

import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFPoint2D;

/**
 * 
 * datatip标签的父类
 *
 */
public abstract class IFDataTipLabel implements IFChartHandler{

    @Override
    public void onClick(IFPoint2D mousePosition, IFChartGlyph event) {
    }

    @Override
    public void doOnMove(IFPoint2D mouseStart, IFPoint2D mouseNow, IFChartGlyph event) {
    }

    @Override
    public void onDragStart(IFPoint2D mousePos, IFChartGlyph event) {
    }

    @Override
    public void onDragEnd(IFPoint2D mouseStart, IFPoint2D mouseNow, IFChartGlyph event) {
    }

    @Override
    public boolean isDragEnable() {
        return false;
    }

    @Override
    public void findDragTargetGlyph(IFChartGlyph event) {
    }
    
    @Override
    public void longDragStart(IFPoint2D mousePos, IFChartGlyph event) {
    }

    @Override
    public void findLongPressDragTargetGlyph(IFChartGlyph event) {
    }

    @Override
    public boolean isSupportRotate(IFPoint2D mousePos, IFChartGlyph event) {
        return false;
    }

    @Override
    public void onRotateStart(IFPoint2D mousePos, IFChartGlyph event) {
    }

    @Override
    public void onRotateEnd(IFPoint2D mouseStart, IFPoint2D mouseNow, IFChartGlyph event) {
    }
    
    /**
     * Always a miss in this class, so a subclass that should react to touches has to supply its
     * own hit area.
     */
    public boolean isContains(IFPoint2D point){
    	return false;
    }
    
    public void findOnMoveGlyph(IFPoint2D mousePos, IFChartGlyph event) {
        if(isContains(mousePos)){
            event.findWithGlyph(this);
        }
    }
}
