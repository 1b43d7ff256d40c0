package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFPoint2D;

/**
 * 报表 SDK 缺失部分的替代: 气泡图的一个气泡 (圆).
 */
public class IFBubble implements IFShape {

    private final double centerX;
    private final double centerY;
    private final double radius;

    public IFBubble(double centerX, double centerY, double radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    @Override
    public boolean isContains(IFPoint2D point) {
        double dx = point.getX() - centerX;
        double dy = point.getY() - centerY;
        return dx * dx + dy * dy <= radius * radius;
    }

    @Override
    public void paint(Canvas canvas, Paint paint) {
        canvas.drawCircle((float) centerX, (float) centerY, (float) radius, paint);
    }
}
