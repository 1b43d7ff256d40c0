package com.fr.android.chart.shape;

/**
 * 报表 SDK 缺失部分的替代: 宽和高.
 */
public class IFChartDimension {

    private final double width;
    private final double height;

    public IFChartDimension(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
