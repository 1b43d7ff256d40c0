package com.fr.android.chart.base;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFChartTextAttr;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;

/**
 * 报表 SDK 缺失部分的替代: 按图表文字属性 (字号, 颜色) 量出和画出一行文字.
 */
public class IFGlyphUtils {

    public static IFChartDimension calculateTextDimensionWithNoRotation(String text, IFChartTextAttr textAttr) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textAttr == null ? new IFChartTextAttr().getFont().getSize() : textAttr.getFont().getSize());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return new IFChartDimension(text == null ? 0 : paint.measureText(text), metrics.descent - metrics.ascent);
    }

    /**
     * 文字的左上角放在区域的左上角.
     */
    public static void drawStrings(Canvas canvas, Paint paint, String text, IFChartTextAttr textAttr, IFChartRect bounds) {
        if (text == null || bounds == null) {
            return;
        }
        IFChartTextAttr attr = textAttr == null ? new IFChartTextAttr() : textAttr;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(attr.getFontColor());
        paint.setTextSize(attr.getFont().getSize());
        canvas.drawText(text, (float) bounds.getX(), (float) bounds.getY() - paint.getFontMetrics().ascent, paint);
    }
}
