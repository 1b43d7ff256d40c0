package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 报表 SDK 缺失部分的替代: 图表中的路径, 按画笔当前的颜色和样式画出.
 */
public class IFChartPath {

    private final Path path = new Path();

    public void reset() {
        path.reset();
    }

    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    public Path getPath() {
        return path;
    }

    public void paint(Canvas canvas, Paint paint) {
        canvas.drawPath(path, paint);
    }
}
