package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFPoint2D;

/**
 * 报表 SDK 缺失部分的替代: 数据点画出的图形, 可判断是否点中.
 */
public interface IFShape {

    boolean isContains(IFPoint2D point);

    void paint(Canvas canvas, Paint paint);
}
