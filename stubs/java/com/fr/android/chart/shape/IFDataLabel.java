package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;

/**
 * 报表 SDK 缺失部分的替代: 数据点的标签. 位置 (bounds) 在图形排布时给出, 之前为 null.
 */
public class IFDataLabel {

    private String text;
    private IFChartTextAttr textAttr = new IFChartTextAttr();
    private IFChartRect bounds;

    public IFDataLabel(String text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextAttr(IFChartTextAttr textAttr) {
        this.textAttr = textAttr;
    }

    public IFChartRect getBounds() {
        return bounds;
    }

    public void setBounds(IFChartRect bounds) {
        this.bounds = bounds;
    }

    /**
     * 多行文字 ("\n" 分行) 自上而下画出.
     */
    public void draw(Canvas canvas, Paint paint) {
        if (text == null || bounds == null) {
            return;
        }
        double y = bounds.getY();
        for (String line : text.split("\n")) {
            IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithNoRotation(line, textAttr);
            IFGlyphUtils.drawStrings(canvas, paint, line, textAttr, new IFChartRect(bounds.getX(), y, dim.getWidth(), dim.getHeight()));
            y += dim.getHeight();
        }
    }
}
