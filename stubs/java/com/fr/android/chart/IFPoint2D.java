package com.fr.android.chart;

/**
 * 报表 SDK 缺失部分的替代: 图表中的点.
 */
public class IFPoint2D {

    private double x;
    private double y;

    public IFPoint2D() {
    }

    public IFPoint2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
