/*
 * Draws and drags a bar-chart data-tip marker: a rounded square holding three short bars, with a
 * pointer on one side and an optional guide line, that slides along an IFDataTipAxis. The position
 * (BOTTOM, TOP, LEFT, RIGHT) sets which way the pointer faces and whether the marker moves along x
 * or y. The drag handlers share oldCenter, transX/transY and isDragging: onDragStart saves the
 * center and turns dragging on, doOnMove passes the gesture to the plot glyph, and onDragEnd adds
 * the stored offset to the center and clears it. While dragging, each paint draws at oldCenter
 * plus the offset, clamped to the axis span.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.fr.android.chart.IFChartActionModel;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFPoint2D;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFPosition;

/**
 * 条形图的datatip
 * 
 */
public class IFDataTipButton4Bar extends IFDataTipButton {
    /**
     * Applied only after the three bars are drawn, so the bars stay opaque and only the box and
     * pointer are translucent; 153 of 255 is 60%.
     */
    private int alpha = 153;
    /**
     * Unscaled sizes; the no-arg constructor converts them with IFHelper.calculateSize. rectWidth
     * by rectHeight is one bar.
     */
    private float rectWidth = 2;
    private float rectHeight = 14;
    /**
     * width is the side of the rounded square; height minus width/2 is the distance from the
     * center to the pointer tip.
     */
    private float width = 30;
    private float height = 40;
    // 位移
    private double transX = 0, transY = 0;
    // 是否移动某一个datatip
    private boolean isDragging = false;
    // datatip是否有导向线
    private boolean hasLine = false;
    // 导向线长度
    private double lineLength = 0;
    private IFDataTipButton4Bar lastShape = null;
    /**
     * Gap between the marker center and the start of the guide line; the no-arg constructor sets
     * it to a scaled 25.
     */
    private float dataTipButtonOffset;

    /**
     * 原始信息, 可以拖拽的线段
     */
    private IFDataTipAxis axis = new IFDataTipAxis();
    /**
     * 移动前, 原始Center
     */
    private IFPoint2D oldCenter = new IFPoint2D();


    /**
     * Converts every size field to screen units once, so the paint and hit-test code can use them
     * directly.
     */
    public IFDataTipButton4Bar() {
        super();
        width = IFHelper.calculateSize(width);
        height = IFHelper.calculateSize(height);
        rectWidth = IFHelper.calculateSize(rectWidth);
        rectHeight = IFHelper.calculateSize(rectHeight);
        dataTipButtonOffset = IFHelper.calculateSize(25);
    }

    /**
     * @param color 颜色
     * @param center 中心
     * @param start 线段起点
     * @param length 线段长度
     */
    public IFDataTipButton4Bar(int color, IFPoint2D center, IFPoint2D start, float length) {
        super(color, center);
        // Replaces the default axis with one built from start and length, and gives this button
        // its own fresh oldCenter.
        axis = new IFDataTipAxis(start, length);
        oldCenter = new IFPoint2D();
    }

    /**
     * 画datatip, 按照position调用
     * 
     */
    public void paint(Canvas g2d, Paint t) {
        // 画一个图标样式

        switch (position) {
            // Any other position falls to default and nothing is drawn, not even the axis.
            case BOTTOM:
                paintBottom(g2d, t);
                break;
            case LEFT:
                paintLeft(g2d, t);
                break;
            case RIGHT:
                paintRight(g2d, t);
                break;
            case TOP:
                paintTop(g2d, t);
                break;
            default:
        }

    }

    /**
     * Marker on a horizontal axis: the center's y is pinned to the axis, a drag moves x, and the
     * pointer and guide line go up (smaller y).
     */
    private void paintBottom(Canvas g2d, Paint t) {
        // 1. 画线
        axis.paint(g2d, t);
        // 2. 画框
        center.setY(axis.getStart().getY());
        // curPoint is a copy, so clamping during a drag changes only where the marker is drawn,
        // not center.
        IFPoint2D curPoint = new IFPoint2D(getCenterX(), getCenterY());
        if (this.isDragging) {
            // The axis may run either way, so the span is the min and max of both ends; start x
            // 100 with length -50 gives [50, 100], and oldCenter 90 plus transX 30 draws at 100.
            double max = Math.max(axis.getStart().getX(), axis.getStart().getX() + axis.getLength());
            double min = Math.min(axis.getStart().getX(), axis.getStart().getX() + axis.getLength());
            curPoint.setX(oldCenter.getX() + transX);
            if (curPoint.getX() > max) {
                curPoint.setX(max);
            }
            if (curPoint.getX() < min) {
                curPoint.setX(min);
            }


        }

        t.setAntiAlias(true);
        path.reset();
        // Pointer triangle: tip at height - width/2 above the center, base at width/2 above it
        // (the square's top edge), width/3 wide; with 30 and 40 unscaled the tip is at y-25 and
        // the base at y-15 from x-5 to x+5.
        path.moveTo((float) curPoint.getX(), (float) curPoint.getY()
                - (height - width / 2));
        path.lineTo((float) curPoint.getX() + width / 6,
                (float) curPoint.getY() - width / 2);
        path.lineTo((float) curPoint.getX() - width / 6,
                (float) curPoint.getY() - width / 2);
        path.lineTo((float) curPoint.getX(), (float) curPoint.getY()
                - (height - width / 2));

        //圆角矩形
        IFChartRect rect = new IFChartRect(curPoint.getX() - width / 2, curPoint.getY()
                - width / 2, width, width);
        // The square, centered on curPoint with corner radius width/6, is added to the same path
        // so one paint call draws box and pointer together.
        path.getPath().addRoundRect(rect.getRectF(), width / 6, width / 6,
                android.graphics.Path.Direction.CCW);

        // 3. 填充颜色
        t.setColor(color);
        // 竖线
        rect.setRect(curPoint.getX() - rectWidth / 2, curPoint.getY()
                - rectHeight / 2, rectWidth, rectHeight);
        // Bars are centered at x, x+rectHeight/2 and x-rectHeight/2; with 2 and 14 they span
        // x-1..x+1, x+6..x+8 and x-8..x-6, each from y-7 to y+7.
        rect.paint(g2d, t);

        rect.setRect(curPoint.getX() + rectHeight / 2 - rectWidth / 2, curPoint.getY()
                - rectHeight / 2, rectWidth, rectHeight);
        rect.paint(g2d, t);

        rect.setRect(curPoint.getX() - rectHeight / 2 - rectWidth / 2, curPoint.getY()
                - rectHeight / 2, rectWidth, rectHeight);
        rect.paint(g2d, t);

        // Set after the bars so the path drawn over them is translucent; t keeps this alpha, so
        // the guide line below is translucent too.
        t.setAlpha(alpha);
        path.paint(g2d, t);


        // 4. 画引导线
        if (hasLine) {
            // Vertical line going up, from dataTipButtonOffset above the center to lineLength
            // beyond that.
            g2d.drawLine((float) curPoint.getX(), (float) (curPoint.getY() - dataTipButtonOffset),
                    (float) curPoint.getX(),
                    (float) (curPoint.getY() - lineLength - dataTipButtonOffset),
                    t);
        }
    }

    /**
     * Mirror of paintBottom across the axis: the pointer and guide line go down (larger y); the
     * bars and box are unchanged.
     */
    private void paintTop(Canvas g2d, Paint t) {
        // 1. 画线
        axis.paint(g2d, t);
        // 2. 画框
        center.setY(axis.getStart().getY());
        IFPoint2D curPoint = new IFPoint2D(getCenterX(), getCenterY());
        if (this.isDragging) {
            double max = Math.max(axis.getStart().getX(), axis.getStart().getX() + axis.getLength());
            double min = Math.min(axis.getStart().getX(), axis.getStart().getX() + axis.getLength());
            curPoint.setX(oldCenter.getX() + transX);
            if (curPoint.getX() > max) {
                curPoint.setX(max);
            }
            if (curPoint.getX() < min) {
                curPoint.setX(min);
            }

        }

        t.setAntiAlias(true);
        path.reset();
        path.moveTo((float) curPoint.getX(), (float) curPoint.getY()
                + (height - width / 2));
        path.lineTo((float) curPoint.getX() + width / 6,
                (float) curPoint.getY() + width / 2);
        path.lineTo((float) curPoint.getX() - width / 6,
                (float) curPoint.getY() + width / 2);
        path.lineTo((float) curPoint.getX(), (float) curPoint.getY()
                + (height - width / 2));

        //圆角矩形
        IFChartRect rect = new IFChartRect(curPoint.getX() - width / 2, curPoint.getY()
                - width / 2, width, width);
        path.getPath().addRoundRect(rect.getRectF(), width / 6, width / 6,
                Path.Direction.CCW);

        // 3. 填充颜色
        t.setColor(color);
        rect.setRect(curPoint.getX() - rectWidth / 2, curPoint.getY()
                - rectHeight / 2, rectWidth, rectHeight);
        rect.paint(g2d, t);

        rect.setRect(curPoint.getX() + rectHeight / 2 - rectWidth / 2, curPoint.getY()
                - rectHeight / 2, rectWidth, rectHeight);
        rect.paint(g2d, t);

        rect.setRect(curPoint.getX() - rectHeight / 2 - rectWidth / 2, curPoint.getY()
                - rectHeight / 2, rectWidth, rectHeight);
        rect.paint(g2d, t);

        t.setAlpha(alpha);
        path.paint(g2d, t);


        // 4. 画引导线
        if (hasLine) {
            g2d.drawLine((float) curPoint.getX(), (float) (curPoint.getY() + dataTipButtonOffset),
                    (float) curPoint.getX(),
                    (float) (curPoint.getY() + lineLength + dataTipButtonOffset),
                    t);
        }
    }

    /**
     * Marker on a vertical axis: the center's x is pinned to the axis, a drag moves y, and the
     * pointer and guide line go right.
     */
    private void paintLeft(Canvas g2d, Paint t) {
        // 1. 画线
        axis.paint(g2d, t);
        // 2. 画框
        center.setX(axis.getStart().getX());
        IFPoint2D curPoint = new IFPoint2D(getCenterX(), getCenterY());
        if (this.isDragging) {
            // Here the span runs from start y to start y minus length; start y 300 with length 100
            // gives [200, 300].
            double max = Math.max(axis.getStart().getY(), axis.getStart().getY() - axis.getLength());
            double min = Math.min(axis.getStart().getY(), axis.getStart().getY() - axis.getLength());
            curPoint.setY(oldCenter.getY() + transY);
            if (curPoint.getY() > max) {
                curPoint.setY(max);
            }
            if (curPoint.getY() < min) {
                curPoint.setY(min);
            }
        }

        t.setAntiAlias(true);
        path.reset();
        // Same pointer as paintBottom turned sideways: tip at height - width/2 right of the
        // center, base on the square's right edge at x + width/2.
        path.moveTo((float) curPoint.getX() + (height - width / 2),
                (float) curPoint.getY());
        path.lineTo((float) curPoint.getX() + width / 2,
                (float) curPoint.getY() + width / 6);
        path.lineTo((float) curPoint.getX() + width / 2,
                (float) curPoint.getY() - width / 6);
        path.lineTo((float) curPoint.getX() + (height - width / 2),
                (float) curPoint.getY());
        //圆角矩形
        IFChartRect rect = new IFChartRect(curPoint.getX() - width / 2, curPoint.getY()
                - width / 2, width, width);
        path.getPath().addRoundRect(rect.getRectF(), width / 6, width / 6,
                Path.Direction.CCW);
        // 3. 填充颜色
        t.setColor(color);
        // Bars lie horizontally here (rectHeight wide, rectWidth tall), stacked at y,
        // y+rectHeight/2 and y-rectHeight/2.
        rect.setRect(curPoint.getX() - rectHeight / 2, curPoint.getY()
                - rectWidth / 2, rectHeight, rectWidth);
        rect.paint(g2d, t);

        rect.setRect(curPoint.getX() - rectHeight / 2, curPoint.getY()
                + rectHeight / 2 - rectWidth / 2, rectHeight, rectWidth);
        rect.paint(g2d, t);

        rect.setRect(curPoint.getX() - rectHeight / 2, curPoint.getY()
                - rectHeight / 2 - rectWidth / 2, rectHeight, rectWidth);
        rect.paint(g2d, t);

        t.setAlpha(alpha);
        path.paint(g2d, t);

        // 4. 画引导线
        if (hasLine) {
            g2d.drawLine((float) curPoint.getX() + dataTipButtonOffset, (float) curPoint.getY(),
                    (float) (curPoint.getX() + lineLength + dataTipButtonOffset),
                    (float) curPoint.getY(),
                    t);
        }
    }

    /**
     * Mirror of paintLeft: the pointer and guide line go left (smaller x).
     */
    private void paintRight(Canvas g2d, Paint t) {
        // 1. 画线

        axis.paint(g2d, t);
        // 2. 画框
        center.setX(axis.getStart().getX());
        IFPoint2D curPoint = new IFPoint2D(getCenterX(), getCenterY());
        if (this.isDragging) {
            double max = Math.max(axis.getStart().getY(), axis.getStart().getY() - axis.getLength());
            double min = Math.min(axis.getStart().getY(), axis.getStart().getY() - axis.getLength());
            curPoint.setY(oldCenter.getY() + transY);
            if (curPoint.getY() > max) {
                curPoint.setY(max);
            }
            if (curPoint.getY() < min) {
                curPoint.setY(min);
            }

        }
        t.setAntiAlias(true);
        path.reset();
        path.moveTo((float) curPoint.getX() - (height - width / 2),
                (float) curPoint.getY());
        path.lineTo((float) curPoint.getX() - width / 2,
                (float) curPoint.getY() + width / 6);
        path.lineTo((float) curPoint.getX() - width / 2,
                (float) curPoint.getY() - width / 6);
        path.lineTo((float) curPoint.getX() - (height - width / 2),
                (float) curPoint.getY());

        //圆角矩形
        IFChartRect rect = new IFChartRect(curPoint.getX() - width / 2, curPoint.getY()
                - width / 2, width, width);
        path.getPath().addRoundRect(rect.getRectF(), width / 6, width / 6,
                Path.Direction.CCW);


        // 3. 填充颜色
        t.setColor(color);
        rect.setRect(curPoint.getX() - rectHeight / 2, curPoint.getY()
                - rectWidth / 2, rectHeight, rectWidth);
        rect.paint(g2d, t);

        rect.setRect(curPoint.getX() - rectHeight / 2, curPoint.getY()
                + rectHeight / 2 - rectWidth / 2, rectHeight, rectWidth);
        rect.paint(g2d, t);

        rect.setRect(curPoint.getX() - rectHeight / 2, curPoint.getY()
                - rectHeight / 2 - rectWidth / 2, rectHeight, rectWidth);
        rect.paint(g2d, t);

        t.setAlpha(alpha);
        path.paint(g2d, t);

        // 4. 画引导线
        if (hasLine) {
            g2d.drawLine((float) curPoint.getX() - dataTipButtonOffset, (float) curPoint.getY(),
                    (float) (curPoint.getX() - lineLength - dataTipButtonOffset),
                    (float) curPoint.getY(),
                    t);
        }
    }

    @Override
    public void reStart() {
        // Moves the center back to the axis start; the drag offsets and oldCenter keep their
        // values.
        setCenter(axis.getStart());
    }

    @Override
    public void setPosition(IFPosition position) {
        this.position = position;
        // The axis gets the same position so the line and the marker use the same orientation.
        this.axis.setPosition(position);
    }

    @Override
    public void onClick(IFPoint2D mousePosition, IFChartGlyph event) {
        // A tap reports a series click for this tip's series and category, then switches the chart
        // to animated drawing.
        event.getPlotGlyph().onDataTipSeriesClick(seriesNum, categoryNum, event);
        event.setActionModel(IFChartActionModel.ANIMATE);
        event.setNeedAnimateDraw(true);
    }

    @Override
    public void doOnMove(IFPoint2D mouseStart, IFPoint2D mouseNow, IFChartGlyph event) {
    	// Redraws without a new layout or axis change after the plot glyph has handled the move.
    	event.getPlotGlyph().onDataTipButtonDrag(mouseStart, mouseNow, this, seriesNum, event);
    	event.setDisTouchMove(true);
        event.refreshNoLayoutNoChangeAxis();
    }

    @Override
    public void onDragEnd(IFPoint2D mouseStart, IFPoint2D mouseNow, IFChartGlyph event) {
        // Commits the drag along the axis direction only, then zeroes the offsets and syncs
        // oldCenter so the next drag starts from the new place.
        this.isDragging = false;

        if (position == IFPosition.BOTTOM || position == IFPosition.TOP) {
            center.setX(oldCenter.getX() + transX);
        } else {
            center.setY(oldCenter.getY() + transY);
        }
        this.transX = 0;
        this.transY = 0;
        this.oldCenter.setLocation(center.getX(), center.getY());
        // Runs after center is final, so the plot aligns using the committed position.
        event.getPlotGlyph().alignDataTip(seriesNum, categoryNum);
        event.refreshNoLayoutNoChangeAxis();

    }

    @Override
    public void onDragStart(IFPoint2D mousePos, IFChartGlyph event) {
        // Turns dragging on with a zero offset, so a paint before the first move draws at
        // oldCenter, which is set to the current center next.
        makeSure4Drag(0, 0);
        oldCenter.setLocation(center.getX(), center.getY());
    }

    @Override
    public boolean isDragEnable() {
        return true;
    }

    /**
     * 1. 开始画更稳定. 设置axis, 设置自己的center设置为和axis的一样
     * 
     * @param centerX 线段起点X
     * @param centerY 线段起点Y
     * @param length 线段长度
     */
    public void setAxis(double centerX, double centerY, float length) {
        // Only the coordinate across the axis is snapped (y for BOTTOM/TOP, x for LEFT/RIGHT);
        // position must already be set for the right one to be chosen.
        axis.getStart().setX(centerX);
        axis.getStart().setY(centerY);
        axis.setLength(length);
        if (position == IFPosition.BOTTOM || position == IFPosition.TOP) {
            center.setY(centerY);
        } else {
            center.setX(centerX);
        }
    }

    /**
     * 拖拽过程中设置位移, 刷新时会用原始center加上位移重新画
     * 
     * @param x X方向位移
     * @param y Y方向位移
     */
    public void makeSure4Drag(double x, double y) {
        // Only the component along the axis is stored; for LEFT, (15, -20) sets transY to -20 and
        // leaves transX unchanged.
        isDragging = true;
        if (position == IFPosition.BOTTOM || position == IFPosition.TOP) {
            transX = x;
        } else {
            transY = y;
        }
    }

    public void setLineLength(double lineLength) {
        this.lineLength = lineLength;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }

    public boolean isHasLine() {
        return hasLine;
    }

    @Override
    public void findOnMoveGlyph(IFPoint2D mousePos, IFChartGlyph event) {
        // On a hit, registers this as the touched glyph and marks the gesture as a drag.
        if (isContains(mousePos)) {
            event.findWithGlyph(this);
            event.setDragging(true);
        }
    }

    @Override
    public boolean isContains(IFPoint2D point2D) {
        // Tests against center, not the clamped drawing point; with width 30 and height 40, BOTTOM
        // covers x cx-30..cx+30 and y cy-20..cy+40, TOP y cy-40..cy+20, LEFT x cx-40..cx+20 and y
        // cy-30..cy+30, RIGHT x cx-20..cx+40; other positions use the BOTTOM box.
        IFChartRect rect;
        switch (position ) {
            case BOTTOM:
                rect = new IFChartRect(center.getX() - width, center.getY() - height
                        / 2, width * 2, height * 3 / 2);
                break;
            case LEFT:
                rect = new IFChartRect(center.getX() - height, center.getY() - width, height * 3
                        / 2, width * 2);
                break;
            case RIGHT:
                rect = new IFChartRect(center.getX() - height / 2, center.getY() - width, height
                        * 3 / 2, width * 2);
                break;
            case TOP:
                rect = new IFChartRect(center.getX() - width, center.getY() - height, width * 2, height*3 / 2);
                break;
            default:
                rect = new IFChartRect(center.getX() - width, center.getY() - height
                        / 2, width * 2, height * 3 / 2);
        }
        return rect.isContains((float)point2D.getX(), (float)point2D.getY());
    }

    /**
 * 重置dataTip, 和初始状态一样
 * 
 */
	public void reset(){
        // Drops an unfinished drag by clearing the flag and offsets; center and oldCenter keep
        // their values.
        this.isDragging = false;
        this.transY = 0;
        this.transX = 0;
	}
    

}
