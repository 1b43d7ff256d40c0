package com.fr.android.base;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFBackground;
import com.fr.android.chart.shape.IFChartRect;

/**
 * 报表 SDK 缺失部分的替代: 纯色背景. paint 填充区域, draw 用画笔当前的线宽描出边框.
 */
public class IFColorBackground extends IFBackground {

    private final int color;

    public IFColorBackground(int color) {
        this.color = color;
    }

    @Override
    public void paint(Canvas canvas, Paint paint, IFChartRect rect) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        rect.paint(canvas, paint);
    }

    public void draw(Canvas canvas, Paint paint, IFChartRect rect) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        rect.paint(canvas, paint);
    }
}
