package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFPoint2D;
import com.fr.android.stable.IFPosition;

/**
 * 报表 SDK 缺失部分的替代: 数据提示按钮可以拖动的线段. 按钮在上下时线段自起点向右 (横向) 延伸 length,
 * 在左右时自起点向上 (纵向) 延伸 length.
 */
public class IFDataTipAxis {

    private IFPoint2D start = new IFPoint2D();
    private float length;
    private IFPosition position = IFPosition.BOTTOM;

    public IFDataTipAxis() {
    }

    public IFDataTipAxis(IFPoint2D start, float length) {
        this.start = start == null ? new IFPoint2D() : start;
        this.length = length;
    }

    public void paint(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        float x = (float) start.getX();
        float y = (float) start.getY();
        if (position == IFPosition.BOTTOM || position == IFPosition.TOP) {
            canvas.drawLine(x, y, x + length, y, paint);
        } else {
            canvas.drawLine(x, y, x, y - length, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    public IFPoint2D getStart() {
        return start;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public void setPosition(IFPosition position) {
        this.position = position;
    }
}
