package com.fr.android.chart.shape;

import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartTextAttr;
import com.fr.android.chart.IFPoint2D;

/**
 * 
 * datatip的信息, 画图信息由子类做
 *
 */
public class IFDataTipInfo {

    /**
     * 冒号
     */
    protected static final String COLON = ":";
    /**
     * 逗号
     */
    protected static final String COMMA = ",";
    /**
     * 左括号
     */
    protected static final String LEFT_BRACE = "(";
    /**
     * 百分号
     */
    protected static final String PERCENT = "%";
    /**
     * 右括号
     */
    protected static final String RIGHT_BRACE = ")";
    /**
     * categoryName
     */
    protected String categoryName;
    /**
     * seriesName
     */
    protected String seriesName;
    /**
     * value
     */
    protected double value;
    /**
     * percent, 就是百分数 0~100
     */
    protected double percent;
    /**
     * categoryNum
     */
    protected int categoryNum = 0;
    /**
     * seriesNum
     */
    protected int seriesNum = 0;
    /**
     * 是否找到这个Datatip
     */
    protected boolean isFound = false;

    /**
     * 文字设置
     */
    protected IFChartTextAttr textAttr = new IFChartTextAttr();

    /**
     * 区域
     */
    protected IFChartRect rect = new IFChartRect();

    /**
     * @param color
     *            颜色
     */
    public void setColor(int color) {
        // The color goes to the text font, not to any fill.
        this.textAttr.getFont().setColor(color);
    }

    /**
     * This does nothing in this class.
     */
    public void setX(double x) {
    }

    /**
     * This does nothing in this class.
     */
    public void setSize(double w) {
    }

    /**
     * @param categoryName
     *            ca
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * @param seriesName
     *            se
     */
    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * @param value
     *            v
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * @param percent
     *            p, 0~1
     */
    public void setPercent(double percent) {
        // The input is a fraction from 0 to 1, and it is stored from 0 to 100: 0.25 becomes 25.
        this.percent = 100 * percent;
    }

    /**
     * @param isFound
     *            f
     */
    public void setFound(boolean isFound) {
        this.isFound = isFound;
    }

    /**
     * @param x
     *            curX
     * @param y
     *            curY
     * @param width
     *            宽
     * @param height
     *            高
     */
    public void setRect(double x, double y, double width, double height) {
        // The rect stored here is the datatip's area.
        this.rect.setRect(x, y, width, height);
    }

    /**
     * @param seriesNum
     *            s
     */
    public void setSeriesNum(int seriesNum) {
        this.seriesNum = seriesNum;
    }

    /**
     * @param categoryNum
     *            c
     */
    public void setCategoryNum(int categoryNum) {
        this.categoryNum = categoryNum;
    }

    /**
     * @param mousePos
     *            m
     * @param event
     *            e
     */
    public void findOnMoveGlyph(IFPoint2D mousePos, IFChartGlyph event) {

    }
}
