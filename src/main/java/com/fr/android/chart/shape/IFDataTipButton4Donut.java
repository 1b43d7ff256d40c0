package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.fr.android.chart.IFChartActionModel;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFPoint2D;
import com.fr.android.stable.IFHelper;

/**
 * donut图的datatip
 * 
 */
public class IFDataTipButton4Donut extends IFDataTipButton {

    /**
     * r is scaled in both constructors. setR replaces it as given, without scaling.
     */
    private float r = 15; // 半径要考虑分辨率

    // 40%
    private int alpha = 102;

    public IFDataTipButton4Donut() {
        super();
        r = IFHelper.calculateSize(r);
    }

    /**
     * @param color 颜色
     * @param center 中心
     */
    public IFDataTipButton4Donut(int color, IFPoint2D center) {
        super(color, center);
        r = IFHelper.calculateSize(r);
    }


    public void paint(Canvas g2d, Paint t) {
        t.setAntiAlias(true);
        t.setColor(color);
        path.reset();
        // The pointer hangs below the circle. Its tip is r*31/15 under the center and its base is
        // 4r/5 under it. With r=15, the tip is at 31, the base at 12, and the half-width is 6.
        path.moveTo((float) center.getX(), (float) center.getY() + r * 31 / 15);
        path.lineTo((float) center.getX() + r * 2 / 5, (float) center.getY() + r * 4 / 5);
        path.lineTo((float) center.getX() - r * 2 / 5, (float) center.getY() + r * 4 / 5);
        path.lineTo((float) center.getX(), (float) center.getY() + r * 31 / 15);

        path.getPath().addCircle((float) center.getX(),
                (float) center.getY(), r, Path.Direction.CCW);

        t.setColor(color);
        t.setStyle(Paint.Style.FILL);
        // The inner dot, of radius 2r/3, is drawn at full color before alpha 102 (40%) is applied
        // to the circle and pointer.
        g2d.drawCircle((float) center.getX(), (float) center.getY(), (r * 2 / 3), t);
        
        t.setAlpha(alpha);
        // 填充
        path.paint(g2d, t);
    }

    @Override
    public void onClick(IFPoint2D mousePosition, IFChartGlyph event) {
        event.getPlotGlyph().onDataTipCategoryClick(seriesNum, categoryNum, event);
        event.setActionModel(IFChartActionModel.ANIMATE);
        event.setNeedAnimateDraw(true);
    }

    /**
     * @param point2D 看有没有点击自己
     * @return 如果自己是按钮，就看有没有点到自己
     */
    public boolean isContains(IFPoint2D point2D) {
        // The hit box starts r up and left of the center and is 2r wide and 3r tall. It reaches 2r down,
        // which covers the pointer up to about 2r.
        IFChartRect rect = new IFChartRect(center.getX() - r, center.getY() - r, 2 * r, 3 * r);
        return rect.isContains(point2D);
    }

    public void setR(float radiu) {
        r = radiu;
    }

}
