package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFPoint2D;

/**
 * 报表 SDK 缺失部分的替代: 折线 (如标签的引导线), 依次连起各点.
 */
public class IFChartFoldLine {

    private final IFPoint2D[] points;

    public IFChartFoldLine(IFPoint2D... points) {
        this.points = points;
    }

    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 1; i < points.length; i++) {
            canvas.drawLine((float) points[i - 1].getX(), (float) points[i - 1].getY(),
                    (float) points[i].getX(), (float) points[i].getY(), paint);
        }
    }
}
