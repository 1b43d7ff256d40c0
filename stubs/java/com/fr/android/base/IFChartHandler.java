package com.fr.android.base;

import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFPoint2D;

/**
 * 报表 SDK 缺失部分的替代: 图表中可响应手势的图形.
 */
public interface IFChartHandler {

    void onClick(IFPoint2D mousePosition, IFChartGlyph event);

    void doOnMove(IFPoint2D mouseStart, IFPoint2D mouseNow, IFChartGlyph event);

    void onDragStart(IFPoint2D mousePos, IFChartGlyph event);

    void onDragEnd(IFPoint2D mouseStart, IFPoint2D mouseNow, IFChartGlyph event);

    boolean isDragEnable();

    void findDragTargetGlyph(IFChartGlyph event);

    void longDragStart(IFPoint2D mousePos, IFChartGlyph event);

    void findLongPressDragTargetGlyph(IFChartGlyph event);

    boolean isSupportRotate(IFPoint2D mousePos, IFChartGlyph event);

    void onRotateStart(IFPoint2D mousePos, IFChartGlyph event);

    void onRotateEnd(IFPoint2D mouseStart, IFPoint2D mouseNow, IFChartGlyph event);
}
