package com.fr.android.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartRect;

/**
 * 报表 SDK 缺失部分的替代: 画在一块区域里的背景.
 */
public abstract class IFBackground {

    public abstract void paint(Canvas canvas, Paint paint, IFChartRect rect);
}
