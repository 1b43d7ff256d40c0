package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFPoint2D;
import com.fr.android.stable.IFPosition;

/**
 * 报表 SDK 缺失部分的替代: 数据提示的按钮, 以 center 为中心、按 position 朝向画出, 属于第 seriesNum 个系列的
 * 第 categoryNum 个分类. 手势的默认响应同数据提示标签 (都不响应), 由各种图的按钮覆盖.
 */
public abstract class IFDataTipButton extends IFDataTipLabel {

    protected int color;
    protected IFPoint2D center = new IFPoint2D();
    protected IFChartPath path = new IFChartPath();
    protected IFPosition position = IFPosition.BOTTOM;
    protected int seriesNum;
    protected int categoryNum;

    public IFDataTipButton() {
    }

    public IFDataTipButton(int color, IFPoint2D center) {
        this.color = color;
        setCenter(center);
    }

    public abstract void paint(Canvas canvas, Paint paint);

    /**
     * 复制给出点的坐标, 之后改动中心不影响给出的点.
     */
    public void setCenter(IFPoint2D point) {
        if (point != null) {
            center.setLocation(point.getX(), point.getY());
        }
    }

    public double getCenterX() {
        return center.getX();
    }

    public double getCenterY() {
        return center.getY();
    }

    public void setPosition(IFPosition position) {
        this.position = position;
    }

    /**
     * 回到初始位置; 不能拖动的按钮本就在初始位置.
     */
    public void reStart() {
    }
}
