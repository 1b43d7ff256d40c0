package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.stable.IFHelper;

/**
 * 报表 SDK 缺失部分的替代: 圆角 (半径 4dp) 的矩形区域.
 */
public class IFRoundChartRect extends IFChartRect {

    @Override
    public void paint(Canvas canvas, Paint paint) {
        float radius = IFHelper.dip2px4Chart(4);
        canvas.drawRoundRect(getRectF(), radius, radius, paint);
    }
}
