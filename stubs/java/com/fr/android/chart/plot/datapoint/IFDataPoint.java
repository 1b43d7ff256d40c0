package com.fr.android.chart.plot.datapoint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.IFChartAttrContents;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartTextAttr;
import com.fr.android.chart.IFPoint2D;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartFoldLine;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFDataLabel;
import com.fr.android.chart.shape.IFShape;
import com.fr.android.ifbase.IFStableUtils;
import com.fr.android.stable.IFHelper;

import java.text.Format;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 图表中的一个数据点. 数据为 {"seriesIndex", "categoryIndex", "seriesName",
 * "categoryName", "value" (没有或为 null 时是空值), "percentValue", "hyperlink", "dataLabel",
 * "isSingleLineTip"}. 画出其图形 (由排布给出) 和标签; 数据提示在深色底上先写分类, 再写系列和值.
 */
public class IFDataPoint {

    protected static final int BACK_COLOR = Color.argb(200, 51, 51, 51);

    protected int seriesIndex;
    protected int categoryIndex;
    protected String seriesName;
    protected String categoryName;
    protected String hyperlink;
    protected IFDataLabel dataLabel;
    protected IFDataPointDrawImpl drawImpl = new IFDataPointDrawImpl();
    protected IFChartTextAttr textAttr = new IFChartTextAttr();
    protected float textGap = IFHelper.calculateSize(6);
    protected float labelGap = IFHelper.calculateSize(4);
    protected boolean isSingleLineTip;

    private double value;
    private double percentValue;
    private boolean valueIsNull;

    public IFDataPoint(int seriesIndex, int categoryIndex, String dataLabel, double value, String seriesName, String categoryName) {
        this.seriesIndex = seriesIndex;
        this.categoryIndex = categoryIndex;
        this.dataLabel = dataLabel == null ? null : new IFDataLabel(dataLabel);
        this.value = value;
        this.seriesName = seriesName;
        this.categoryName = categoryName;
        textAttr.setFontColor(Color.WHITE);
    }

    public IFDataPoint(JSONObject jo) {
        textAttr.setFontColor(Color.WHITE);
        if (jo != null) {
            seriesIndex = jo.optInt("seriesIndex");
            categoryIndex = jo.optInt("categoryIndex");
            seriesName = jo.optString("seriesName");
            categoryName = jo.optString("categoryName");
            valueIsNull = !jo.has("value") || jo.isNull("value");
            value = jo.optDouble("value", 0);
            percentValue = jo.optDouble("percentValue", 0);
            hyperlink = jo.has("hyperlink") ? jo.optString("hyperlink") : null;
            dataLabel = jo.has("dataLabel") ? new IFDataLabel(jo.optString("dataLabel")) : null;
            isSingleLineTip = jo.optBoolean("isSingleLineTip");
        }
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public int getCategoryIndex() {
        return categoryIndex;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public double getValue() {
        return value;
    }

    public double getPercentValue() {
        return percentValue;
    }

    public boolean isValueIsNull() {
        return valueIsNull;
    }

    /**
     * 分类图的横坐标就是分类序号; 散点、气泡图的点另有 x.
     */
    public double getX() {
        return categoryIndex;
    }

    public double getSizeValue() {
        return 0;
    }

    public IFDataLabel getDataLabel() {
        return dataLabel;
    }

    public IFShape getShape() {
        return drawImpl == null ? null : drawImpl.getShape();
    }

    /**
     * 只有饼图和地图的标签有引导线.
     */
    public void setLeadLine(IFChartFoldLine leadLine) {
    }

    public void draw(Canvas canvas, Paint paint) {
        if (getShape() != null) {
            getShape().paint(canvas, paint);
        }
        drawLabel(canvas, paint);
    }

    public void drawLabel(Canvas canvas, Paint paint) {
        if (!valueIsNull && dataLabel != null && dataLabel.getBounds() != null) {
            dataLabel.draw(canvas, paint);
        }
    }

    /**
     * 点中图形时记下超链, 并告诉图表的接收者.
     */
    public void onClick(IFPoint2D mousePosition, IFChartGlyph event) {
        if (getShape() != null && getShape().isContains(mousePosition)) {
            if (event.getChartDelegate() != null) {
                event.getChartDelegate().singleTap(this);
            }
            event.getClickAttr(hyperlink);
        }
    }

    public void doOnLink(IFChartGlyph event) {
        if (hyperlink != null) {
            event.dealHyperlink(hyperlink);
        }
    }

    public void findOnMoveDataTips(IFPoint2D mousePos, IFChartGlyph event, IFChartRect dataTipBounds, IFChartHandler linkHandler) {
        if (dataTipBounds != null && dataTipBounds.isContains(mousePos)) {
            event.findWithGlyph(linkHandler);
        }
    }

    /**
     * 点在系列那一行时交给系列的处理者, 否则在提示框内时交给分类的处理者.
     */
    public void findOnMoveDataTips(IFPoint2D mousePos, IFChartGlyph event, IFChartRect dataTipBounds, IFChartHandler handler2SeriesFind, IFChartHandler handler2CateFind) {
        if (dataTipBounds == null) {
            return;
        }
        IFChartRect seriesBounds = getSeriesBounds(dataTipBounds);
        if (seriesBounds != null && seriesBounds.isContains(mousePos)) {
            event.findWithGlyph(handler2SeriesFind);
        } else if (dataTipBounds.isContains(mousePos)) {
            event.findWithGlyph(handler2CateFind);
        }
    }

    /**
     * 标签文字按 seriesLabel 依次取分类名、系列名、值、百分比, 以分隔符 ("BR" 为换行) 相连.
     */
    public void updateLabel4ConditionAttr(IFChartAttrContents attrContents, String separator) {
        if (attrContents == null || attrContents.getSeriesLabel() == null || attrContents.getSeriesLabel().length() == 0) {
            return;
        }
        String sep = "BR".equals(separator) ? "\n" : separator;
        String seriesLabel = attrContents.getSeriesLabel();
        StringBuilder sb = new StringBuilder();
        if (seriesLabel.contains("CATEGORY")) {
            sb.append(categoryName);
        }
        if (seriesLabel.contains("SERIES")) {
            sb.append(sb.length() > 0 ? sep : "").append(seriesName);
        }
        if (seriesLabel.contains("VALUE")) {
            sb.append(sb.length() > 0 ? sep : "").append(formatValue(getValueFormatFromHotStyle(attrContents), getValue()));
        }
        if (seriesLabel.contains("PERCENT")) {
            sb.append(sb.length() > 0 ? sep : "").append(formatValue(getPercentFormatFromHotStyle(attrContents), getPercentValue()));
        }
        if (dataLabel != null) {
            dataLabel.setText(sb.toString());
            if (attrContents.getTextAttr() != null) {
                dataLabel.setTextAttr(attrContents.getTextAttr());
            }
        }
    }

    /**
     * 在给定区域画出数据提示.
     */
    public void drawDataTip(Canvas canvas, Paint paint, IFChartRect dataTipBounds, IFChartAttrContents hotTooltipStyle) {
        drawDataTipBackground(canvas, paint, dataTipBounds);
        drawDataTipCate(canvas, paint, dataTipBounds);
        drawLineInMap(canvas, paint, dataTipBounds);
        drawDataTipSeriesValue(canvas, paint, dataTipBounds, hotTooltipStyle);
    }

    protected void drawDataTipBackground(Canvas canvas, Paint paint, IFChartRect dataTipBounds) {
        if (isSingleLineTip) {
            drawDataTipSingleTwoPartBackground(canvas, paint, dataTipBounds);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(BACK_COLOR);
            dataTipBounds.paint(canvas, paint);
        }
    }

    protected void drawDataTipSingleTwoPartBackground(Canvas canvas, Paint paint, IFChartRect rect) {
        drawDataTipSingleLineBackground(canvas, paint, rect);
    }

    /**
     * 只有一行的提示框的底色.
     */
    protected void drawDataTipSingleLineBackground(Canvas canvas, Paint paint, IFChartRect rect) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(BACK_COLOR);
        new IFChartRect(rect.getX(), rect.getY(), rect.getWidth(), getSingleHeight()).paint(canvas, paint);
    }

    /**
     * 分类名写在第一行.
     */
    protected void drawDataTipCate(Canvas canvas, Paint paint, IFChartRect dataTipBounds) {
        IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithNoRotation(categoryName, textAttr);
        IFGlyphUtils.drawStrings(canvas, paint, categoryName, textAttr,
                new IFChartRect(dataTipBounds.getX() + textGap, dataTipBounds.getY() + getTipLineGap(), dim.getWidth(), dim.getHeight()));
    }

    /**
     * 地图的提示框里另有超链和钻取按钮.
     */
    protected void drawLineInMap(Canvas canvas, Paint paint, IFChartRect rect) {
    }

    /**
     * 系列名靠左, 值靠右.
     */
    protected void drawDataTipSeriesValue(Canvas canvas, Paint paint, IFChartRect dataTipBounds, IFChartAttrContents hotTooltipStyle) {
        String sValue = getDataTipValue(hotTooltipStyle);
        IFChartRect valueBounds = getValueBounds(sValue, dataTipBounds);
        adjustTipWithBounds(canvas, paint, seriesName, getSeriesBounds(dataTipBounds), valueBounds.getX());
        IFGlyphUtils.drawStrings(canvas, paint, sValue, textAttr, valueBounds);
    }

    protected String getDataTipValue(IFChartAttrContents hotTooltipStyle) {
        return formatValue(getValueFormatFromHotStyle(hotTooltipStyle), getValue());
    }

    /**
     * 系列那一行 (分类之下的第二行) 中系列名的区域.
     */
    protected IFChartRect getSeriesBounds(IFChartRect dataTipBounds) {
        IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithNoRotation(seriesName, textAttr);
        return new IFChartRect(dataTipBounds.getX() + textGap, dataTipBounds.getY() + getSingleHeight() + getTipLineGap() * 2,
                dim.getWidth(), dim.getHeight());
    }

    protected IFChartRect getValueBounds(String value, IFChartRect dataTipBounds) {
        IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithNoRotation(value, textAttr);
        return new IFChartRect(dataTipBounds.getX() + dataTipBounds.getWidth() - dim.getWidth() - textGap,
                dataTipBounds.getY() + getSingleHeight() + getTipLineGap() * 2, dim.getWidth(), dim.getHeight());
    }

    /**
     * 只有一行的提示框中系列名的区域.
     */
    protected IFChartRect getSeriesBoundsOnlySingleLine(IFChartRect dataTipBounds) {
        IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithNoRotation(seriesName, textAttr);
        return new IFChartRect(dataTipBounds.getX() + textGap, dataTipBounds.getY() + getTipLineGap(), dim.getWidth(), dim.getHeight());
    }

    protected IFChartRect getValueBoundsOnlySingleLine(String value, IFChartRect dataTipBounds) {
        IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithNoRotation(value, textAttr);
        return new IFChartRect(dataTipBounds.getX() + dataTipBounds.getWidth() - dim.getWidth() - textGap,
                dataTipBounds.getY() + getTipLineGap(), dim.getWidth(), dim.getHeight());
    }

    /**
     * 一行提示的高度: 字高加上下留白.
     */
    protected double getSingleHeight() {
        return textAttr.getFont().getSize() + labelGap * 2;
    }

    protected double getTipLineGap() {
        return labelGap;
    }

    /**
     * 提示框分左右两半时每半的宽度.
     */
    protected double getTwoPartSingleWidth(IFChartRect rect) {
        return (rect.getWidth() - labelGap) / 2;
    }

    /**
     * 在区域内写出文字; 写不到 maxX (再留 textGap) 之前时截短并加上 "...".
     */
    protected void adjustTipWithBounds(Canvas canvas, Paint paint, String text, IFChartRect bounds, double maxX) {
        if (text == null || bounds == null) {
            return;
        }
        String shown = text;
        double limit = maxX - textGap - bounds.getX();
        while (shown.length() > 0 && IFGlyphUtils.calculateTextDimensionWithNoRotation(
                shown.equals(text) ? shown : shown + "...", textAttr).getWidth() > limit) {
            shown = shown.substring(0, shown.length() - 1);
        }
        IFGlyphUtils.drawStrings(canvas, paint, shown.equals(text) ? shown : shown + "...", textAttr, bounds);
    }

    protected Format getValueFormatFromHotStyle(IFChartAttrContents hotTooltipStyle) {
        return hotTooltipStyle == null ? null : hotTooltipStyle.getFormat();
    }

    protected Format getPercentFormatFromHotStyle(IFChartAttrContents hotTooltipStyle) {
        return hotTooltipStyle == null ? null : hotTooltipStyle.getPercentFormat();
    }

    private static String formatValue(Format format, double value) {
        return format != null ? format.format(value) : IFStableUtils.convertNumberStringToString(value, true);
    }
}
