package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fr.android.chart.IFPoint2D;

/**
 * 报表 SDK 缺失部分的替代: 图表中的矩形区域, 可按画笔画出自己.
 */
public class IFChartRect implements IFShape {

    private double x;
    private double y;
    private double width;
    private double height;

    public IFChartRect() {
    }

    public IFChartRect(double x, double y, double width, double height) {
        setRect(x, y, width, height);
    }

    public IFChartRect(IFChartRect rect) {
        this(rect.x, rect.y, rect.width, rect.height);
    }

    public void setRect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getCenterX() {
        return x + width / 2;
    }

    public double getCenterY() {
        return y + height / 2;
    }

    @Override
    public boolean isContains(IFPoint2D point) {
        return point != null && isContains((float) point.getX(), (float) point.getY());
    }

    public boolean isContains(float px, float py) {
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    public RectF getRectF() {
        return new RectF((float) x, (float) y, (float) (x + width), (float) (y + height));
    }

    public Rect getRect() {
        return new Rect((int) x, (int) y, (int) (x + width), (int) (y + height));
    }

    /**
     * 用画笔当前的颜色和样式 (填充或描边) 画出矩形.
     */
    @Override
    public void paint(Canvas canvas, Paint paint) {
        canvas.drawRect(getRectF(), paint);
    }
}
