/*
 * Draws a pie chart's data-tip marker: one path holding a circle and a small upward pointer,
 * filled in a fixed half-transparent white whatever color was set. Its radius is 30% of the pie
 * radius.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.fr.android.chart.IFPoint2D;

/**
 * 饼图的datatip
 * 
 */
public class IFDataTipButton4Pie extends IFDataTipButton {

    private static final float PERCENT = (float) 0.3;
    private float r = 0; // 半径
    private static final int COLOR = Color.argb(127, 255,255, 255);

    public IFDataTipButton4Pie() {
        super();
    }

    /**
     * @param radio 饼图半径
     * @param center 中心
     */
    public IFDataTipButton4Pie(float radio, IFPoint2D center) {
        super(COLOR, center);
        r = PERCENT * radio;
    }

    @Override
    public void paint(Canvas g2d, Paint t) {
        t.setColor(COLOR);
        t.setAntiAlias(true);
        path.reset();
        // With a pie radius of 100, r is 30: the tip is at y-38 and the base at y-24 from x-10 to
        // x+10. The no-arg constructor leaves r at 0 until setR is called.
        path.moveTo((float) center.getX(), (float) center.getY() - r * 19 / 15);
        path.lineTo((float) center.getX() + r / 3, (float) center.getY() - r * 4 / 5);
        path.lineTo((float) center.getX() - r / 3, (float) center.getY() - r * 4 / 5);
        path.lineTo((float) center.getX(), (float) center.getY() - r * 19 / 15);

        path.getPath().addCircle((float) center.getX(), (float) center.getY(), r, Path.Direction.CW);

        path.paint(g2d, t);
    }


    /**
     * @param r 半径
     */
    public void setR(float r) {
        this.r = r * PERCENT;
    }

}
