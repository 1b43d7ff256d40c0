/*
 * Represents one area of a map chart as a data point: it holds the area's title/value list, draws
 * its label and lead line, and fills the data tip with one row per title value plus link,
 * drill-down and drill-up buttons. Drill state (hasNextTo, nameLayerTo, nameFrom, layerIndex) and
 * the button icons are read from the JSON options in the constructor. drawLineInMap must run
 * before clickOnDrillDownButton or clickOnDrillUpButton, because those hit tests use the button
 * rectangles it stores. Clicks go through onClick, while doOnLink and doDrillDown pass the actual
 * action on to the chart glyph.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.IFChartAttrContents;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFPoint2D;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.plot.IFMapAreaValue;
import com.fr.android.chart.plot.IFMapTitleValue;
import com.fr.android.chart.plot.IFPlotGlyph;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartFoldLine;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStableUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.report.R;
import com.fr.android.script.IFHyperlinkFactory;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;

import java.text.Format;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFDataPoint4Map extends IFDataPoint {
    /**
     * Title/value pairs for this area; the data tip and the condition label walk it by index.
     */
    protected IFMapAreaValue areaValue;
    private IFChartFoldLine leadLine;
    /**
     * True when a deeper map layer exists under this area; it turns the drill-down button blue and
     * lets doDrillDown act.
     */
    private boolean hasNextTo = false;
    private String nameLayerTo = "";
    private String nameFrom = "";
    /**
     * Depth of the current map layer; any value above 0 adds a drill-up button and, without
     * hasNextTo, a gray drill-down button.
     */
    private int layerIndex = 0;
    private Bitmap linkIcon;
    private Bitmap drillDownIcon;
    private Bitmap drillDownIconGray;
    private Bitmap drillUpIcon;
    private Bitmap drillUpIconGray;
    /**
     * Set by drawLineInMap on each draw.
     */
    private IFChartRect linkIconRect;
    /**
     * Reset to null at the start of each drawLineInMap, so the click tests only match buttons
     * drawn in the last pass.
     */
    private IFChartRect drillUpIconRect;
    private IFChartRect drillDownIconRect;

    public IFDataPoint4Map(int seriesIndex, int categoryIndex, double value, String seriesName, String categoryName, IFMapAreaValue areaValue) {
        super(seriesIndex, categoryIndex, null, value, seriesName, categoryName);
        this.areaValue = areaValue;

    }

    /**
     * Missing keys fall back to the optX defaults: false, empty string or 0.
     */
    public IFDataPoint4Map(JSONObject options) {
        super(options);
        if (options != null) {
            hasNextTo = options.optBoolean("hasNextTo");
            nameLayerTo = options.optString("nameLayerTo");
            nameFrom = options.optString("nameFrom");
            layerIndex = options.optInt("layerIndex");
            areaValue = new IFMapAreaValue(options.optJSONObject("areaValue"));
            // Icons are decoded only when a device context exists; without one every icon field
            // stays null.
            if (IFContextManager.getDeviceContext() != null) {
                //加载插图
                BitmapDrawable linkBmpDrawable = (BitmapDrawable) IFResourceUtil.getDrawableById(R.drawable.fr_icon_map_link);
                linkIcon = scaleToSmallIcon(linkBmpDrawable.getBitmap());
                BitmapDrawable drillDownBmpDrawable = (BitmapDrawable) IFResourceUtil.getDrawableById(R.drawable.fr_icon_map_drilldown);
                drillDownIcon = scaleToSmallIcon(drillDownBmpDrawable.getBitmap());
                BitmapDrawable drillDownBmpDrawableGray = (BitmapDrawable) IFResourceUtil.getDrawableById(R.drawable.fr_icon_map_drilldown_gray);
                drillDownIconGray = scaleToSmallIcon(drillDownBmpDrawableGray.getBitmap());
                BitmapDrawable drillUpBmpDrawable = (BitmapDrawable) IFResourceUtil.getDrawableById(R.drawable.fr_icon_map_drillup);
                drillUpIcon = scaleToSmallIcon(drillUpBmpDrawable.getBitmap());
                BitmapDrawable drillUpBmpDrawableGray = (BitmapDrawable) IFResourceUtil.getDrawableById(R.drawable.fr_icon_map_drillup_gray);
                drillUpIconGray = scaleToSmallIcon(drillUpBmpDrawableGray.getBitmap());
            }
        }
    }

    private Bitmap adjustIconSize(Bitmap r) {
        int iconWidth = r.getWidth();
        int iconHeight = r.getHeight();
        int newIconWidth = IFHelper.dip2px4Chart(60);
        int newIconHeight = IFHelper.dip2px4Chart(16);
        float wScale = (float) newIconWidth / iconWidth;
        float yScale = (float) newIconHeight / iconHeight;
        Matrix m = new Matrix();
        m.postScale(wScale, yScale);
        Bitmap newBitmap = Bitmap.createBitmap(r, 0, 0,
                iconWidth, iconHeight, m, true);
        return newBitmap;
    }

    /**
     * Scales the bitmap to 8×8 dp whatever its aspect ratio, using separate x and y factors and
     * filtering. For example, a 32×16 px source at density 1 gets the factors 0.25 and 0.5.
     */
    private Bitmap scaleToSmallIcon(Bitmap r) {
        int iconWidth = r.getWidth();
        int iconHeight = r.getHeight();
        int newIconWidth = IFHelper.dip2px4Chart(8);
        int newIconHeight = IFHelper.dip2px4Chart(8);
        float wScale = (float) newIconWidth / iconWidth;
        float yScale = (float) newIconHeight / iconHeight;
        Matrix m = new Matrix();
        m.postScale(wScale, yScale);
        Bitmap newBitmap = Bitmap.createBitmap(r, 0, 0,
                iconWidth, iconHeight, m, true);
        return newBitmap;
    }

    @Override
    public void drawLabel(Canvas canvas, Paint paint) {
        // Nothing is drawn for a null value. The paint is reset so no settings carry over from
        // earlier drawing, and the lead line is drawn only together with a label that has bounds.
        if (!isValueIsNull()) {
            paint.reset();
            if (this.getDataLabel() != null && this.getDataLabel().getBounds() != null) {
                getDataLabel().draw(canvas, paint);
                if (leadLine != null) {
                    leadLine.draw(canvas, paint);
                }
            }
        }
    }

    @Override
    public void onClick(IFPoint2D mousePosition, IFChartGlyph event) {
        // Without a shape the whole click is ignored, including the delegate callback and the data
        // tip.
        if (getShape() == null) {
            return;
        }
        // The delegate hears about every tap on a shaped point, even one outside the shape.
        if (event.getChartDelegate() != null) {
            event.getChartDelegate().singleTap(this);
        }
        // Hyperlink click attributes are gathered only when the touch lies inside the area shape;
        // data tip handling below runs either way.
        if (getShape().isContains(mousePosition)) {
            event.getClickAttr(hyperlink);
            event.setDoRelateOnly(event.getPlotGlyph().isShowDataTip());
        }
        IFPlotGlyph mapGlyph = event.getPlotGlyph();
        if (mapGlyph.isSupportDataTip()) {
            mapGlyph.dealDataTip(seriesIndex, categoryIndex, event);
        }
    }

    public boolean isHasNextTo() {
        return hasNextTo;
    }

    public void setHasNextTo(boolean hasNextTo) {
        this.hasNextTo = hasNextTo;
    }

    @Override
    public void setLeadLine(IFChartFoldLine leadLine) {
        this.leadLine = leadLine;
    }

    public String getNameLayerTo() {
        return nameLayerTo;
    }

    public void setNameLayerTo(String nameLayerTo) {
        this.nameLayerTo = nameLayerTo;
    }

    public String getNameFrom() {
        return nameFrom;
    }

    public void setNameFrom(String nameFrom) {
        this.nameFrom = nameFrom;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    /**
     * 在提示框中画出series和value值
     */
    @Override
    protected void drawDataTipSeriesValue(Canvas canvas, Paint paint, IFChartRect dataTipBounds, IFChartAttrContents hotTooltipStyle) {
        // A null areaValue gives zero rows, so nothing is drawn.
        int seriesValueCount = areaValue == null ? 0 : areaValue.titleValueSize();
        for (int i = 0; i < seriesValueCount; i++) {
            IFMapTitleValue titleValue = areaValue.getTitleValue(i);
            //series
            IFChartRect seriesBounds = getMapSeriesBounds(dataTipBounds, titleValue.getTitle(), i);
            //value
            String sValue = getDataTipValue(hotTooltipStyle, titleValue);
            IFChartRect valueBounds = getMapValueBounds(sValue, dataTipBounds, i);
            // The title is laid out against the left x of the value, which sits right-aligned in
            // the same row.
            adjustTipWithBounds(canvas, paint, titleValue.getTitle(), seriesBounds, valueBounds.getX());
            // The value text is drawn only when a text style exists.
            if (textAttr != null) {
                textAttr.setFontColor(textAttr.getFontColor());
                IFGlyphUtils.drawStrings(canvas, paint, sValue, textAttr, valueBounds);
            }
        }
    }


    /**
     * 获取DataTip形式
     */
    protected String getDataTipValue(IFChartAttrContents hotTooltipStyle, IFMapTitleValue titleValue) {
        //Value + Percent + Series + Category
        String seriesLabel = hotTooltipStyle.getSeriesLabel();
        Format vFormat = getValueFormatFromHotStyle(hotTooltipStyle);
        Format pFormat = getPercentFormatFromHotStyle(hotTooltipStyle);
        String sValue = "";
        // A null seriesLabel from the style would fail here. Only the VALUE and PERCENT tokens
        // count, and without a format each number goes through convertNumberStringToString.
        if (seriesLabel.contains("VALUE")) {
            if (vFormat != null) {
                sValue += vFormat.format(titleValue.getValue());
            } else {
                sValue += IFStableUtils.convertNumberStringToString(titleValue.getValue(), true);
            }
        }
        if (seriesLabel.contains("PERCENT")) {
            String sPecent;
            if (pFormat != null) {
                sPecent = pFormat.format(titleValue.getPercentValue());
            } else {
                sPecent = IFStableUtils.convertNumberStringToString(titleValue.getPercentValue(), true);
            }
            // The " , " joiner is added only when a value part came first. With both tokens the
            // result looks like "1200 , 0.35"; with PERCENT alone it is just "0.35".
            sValue += ((!IFStringUtils.isEmpty(sValue)) ? " , " : "") + sPecent;
        }

        return sValue;
    }

    private IFChartRect getMapSeriesBounds(IFChartRect rect, String title, int valueIndex) {
        IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithNoRotation(title, textAttr);
        // Single-line mode puts title i in row Math.round(i/2.0), so indexes 0,1,2,3 land in rows
        // 0,1,1,2; otherwise row i+1 is used. For example, with a single height of 20 and a line
        // gap of 4, index 1 in single-line mode gets 24*1+4 = 28.
        double yOffset = (getSingleHeight() + getTipLineGap()) * ((isSingleLineTip) ? ((int) Math.round(valueIndex / 2.0)) : (valueIndex + 1)) + getTipLineGap();
        double x;
        if (isSingleLineTip) {
            // In single-line mode even indexes start in the right half (its width from
            // getTwoPartSingleWidth) and odd indexes start at the left edge. The title is then
            // moved in by textGap.
            double x_offset = (valueIndex % 2 == 0) ? (rect.getX() + rect.getWidth() - getTwoPartSingleWidth(rect)) : rect.getX();
            x = x_offset + textGap;
        } else {
            x = rect.getX() + textGap;
        }
        return new IFChartRect(x,
                rect.getY() + yOffset, dim.getWidth(), dim.getHeight());
    }


    private IFChartRect getMapValueBounds(String value, IFChartRect rect, int valueIndex) {
        IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithNoRotation(value, textAttr);
        // The row is computed exactly as in getMapSeriesBounds, so each value shares the vertical
        // position of its title.
        double yOffset = (getSingleHeight() + getTipLineGap()) * ((isSingleLineTip) ? ((int) Math.round(valueIndex / 2.0)) : (valueIndex + 1)) + getTipLineGap();
        double x;
        if (isSingleLineTip) {
            // Values are right-aligned: even indexes end at the right edge of the tip, odd ones
            // end at the right edge of the left half, each textGap in from it.
            double x_offset = rect.getX() + ((valueIndex % 2 == 0) ? rect.getWidth() : getTwoPartSingleWidth(rect));
            x = x_offset - dim.getWidth() - textGap;
        } else {
            x = rect.getX() + rect.getWidth() - dim.getWidth() - textGap;
        }
        return new IFChartRect(x,
                rect.getY() + yOffset, dim.getWidth(), dim.getHeight());
    }

    /**
     * line模式的时候背景颜色
     */
    @Override
    protected void drawDataTipSingleTwoPartBackground(Canvas canvas, Paint paint, IFChartRect rect) {
        // An empty or null rectangle draws nothing.
        if (rect == null || rect.getWidth() <= 0 || rect.getHeight() <= 0) {
            return;
        }
        paint.setColor(BACK_COLOR);
        int titleSize = getAreaValue().titleValueSize();
        // Row count is Math.round((n+1)/2.0): 3 titles give 2 rows and 4 titles give 3 rows. Each
        // row is labelGap*2 + font size tall, and rows step by that plus one more labelGap.
        int line = (int) (Math.round((titleSize + 1) / 2.0));
        double backgroundWidth = getTwoPartSingleWidth(rect);
        int height = (int) (labelGap * 2 + textAttr.getFont().getSize());
        for (int i = 0; i < line; i++) {
            int starty = (int) (rect.getY() + i * (labelGap * 2 + textAttr.getFont().getSize() + labelGap));
            IFChartRect leftRect = new IFChartRect(rect.getX(), starty, backgroundWidth, height);
            leftRect.paint(canvas, paint);

            //如果最后一行为偶数个，则单独处理
            if (i == line - 1 && titleSize % 2 == 0) {
                break;
            }
            IFChartRect rightRect = new IFChartRect(rect.getX() + rect.getWidth() - backgroundWidth, starty, backgroundWidth, height);
            rightRect.paint(canvas, paint);
        }
    }

    @Override
    public void updateLabel4ConditionAttr(IFChartAttrContents attrContents, String separator) {
        // A null style or empty label leaves the current label text unchanged.
        if (attrContents == null || IFStringUtils.isEmpty(attrContents.getSeriesLabel())) {
            return;
        }
        String sepSymbol = separator;
        // html的换行符是"BR"， 实际是"\n"
        if (IFComparatorUtils.equals(separator, "BR")) {
            sepSymbol = "\n";
        }
        //Value + Percent + Series + Category
        String seriesLabel = attrContents.getSeriesLabel();
        Format vFormat = getValueFormatFromHotStyle(attrContents);
        Format pFormat = getPercentFormatFromHotStyle(attrContents);
        // dotCount is the number of separators the label pattern holds, and each optional
        // separator uses one up. split takes a regex, so the separator is matched as a pattern.
        // For example, "CATEGORY,VALUE" with "," gives 1.
        int dotCount = seriesLabel.split(separator).length - 1;
        int heatIndex = 0; // 地图的热点只在第一个插值
        // This array is used only for its length, which is the number of title values; areaValue
        // must be set before this call.
        String[] sValue = new String[areaValue.titleValueSize()];
        String resultString = "";
        if (seriesLabel.contains("CATEGORY")) {
            resultString += categoryName;
            if (dotCount-- > 0) {
                resultString += sepSymbol;
            }
        }
        if (seriesLabel.contains("SERIES")) {
            resultString += seriesName;
            if (dotCount-- > 0) {
                resultString += sepSymbol;
            }
        }
        if (seriesLabel.contains("VALUE")) {
            for (int i = 0; i < sValue.length; i++) {
                // Slot 0 shows this point's own value rather than title value 0; the later slots
                // read from areaValue.
                if (i == heatIndex) {
                    if (vFormat != null) {
                        resultString += vFormat.format(getValue());
                    } else {
                        resultString += IFStableUtils.convertNumberStringToString(getValue(), true);
                    }
                } else {
                    if (vFormat != null) {
                        resultString += vFormat.format(areaValue.getTitleValue(i).getValue());
                    } else {
                        resultString += IFStableUtils.convertNumberStringToString(areaValue.getTitleValue(i).getValue(), true);
                    }
                }
                // Separators always go between values, and after the last value only while the
                // pattern still has separators left. With "CATEGORY,VALUE" and 2 titles, the
                // result is category, sep, v0, sep, v1, with no trailing sep because dotCount is
                // already 0.
                if (i < sValue.length - 1 || dotCount-- > 0) {
                    resultString += sepSymbol;
                }
            }
        }
        if (seriesLabel.contains("PERCENT")) {
            // Percent entries are joined only between themselves and use no dotCount, so nothing
            // follows the last one.
            for (int i = 0; i < sValue.length; i++) {
                String tmp;
                if (pFormat != null) {
                    tmp = pFormat.format((i== heatIndex) ? getPercentValue() : areaValue.getTitleValue(i).getPercentValue());
                } else {
                    tmp = IFStableUtils.convertNumberStringToString((i== heatIndex) ? getPercentValue() : areaValue.getTitleValue(i).getPercentValue(), true);
                }
                resultString += tmp;
                if (i < sValue.length - 1) {
                    resultString += sepSymbol;
                }
            }
        }
        // The new text and style apply only when a data label exists.
        if (dataLabel != null) {
            dataLabel.setText(resultString);
            if (attrContents.getTextAttr() != null) {
                dataLabel.setTextAttr(attrContents.getTextAttr());
            }
        }
    }

    @Override
    protected void drawLineInMap(Canvas canvas, Paint paint, IFChartRect rect) {
        int iconWidth;
        // Buttons are 100 dp wide on a pad and 80 dp elsewhere, and each is 18 dp tall.
        if (IFDeviceUtils.isPad()) {
            iconWidth = IFHelper.dip2px4Chart(100);
        } else {
            iconWidth = IFHelper.dip2px4Chart(80);
        }
        // Buttons are packed from right to left, starting at the tip's right edge or, in
        // single-line mode, at the right edge of its left half. Each drawn button shifts xStart
        // left by iconWidth + textGap.
        float xStart = (float) (isSingleLineTip ? (rect.getX() + getTwoPartSingleWidth(rect)) : (rect.getX() + rect.getWidth()));
        float yStart = (float) rect.getY() + labelGap;
        if (hasHyperlink()) {
            xStart = xStart - iconWidth - textGap;
            linkIconRect = new IFChartRect(xStart, yStart, iconWidth, IFHelper.dip2px4Chart(18));
            drawdrillIcon(linkIconRect, linkIcon, IFResourceUtil.getStringById(R.string.super_link), Color.rgb(0, 122, 255), iconWidth, canvas, paint, xStart, yStart);
        }
        // Cleared on each draw, so a button that is no longer shown cannot be hit.
        drillDownIconRect = null;
        drillUpIconRect = null;
        // The drill hit rectangles start 9 dp above the visible 18 dp button and are 36 dp tall,
        // so their touch area reaches 9 dp below it.
        int haftHeight = IFHelper.dip2px4Chart(18) >> 1;
        int height = IFHelper.dip2px4Chart(18) << 1;
        // Blue drill-down when a deeper layer exists. Gray when only layerIndex > 0, and that
        // button is still hit-testable, but doDrillDown ignores it because hasNextTo is false.
        if (hasNextTo) {
            xStart = xStart - iconWidth - textGap;
            drillDownIconRect = new IFChartRect(xStart, yStart - haftHeight, iconWidth, height);
            drawdrillIcon(drillDownIconRect, drillDownIcon, IFResourceUtil.getStringById(R.string.drill_down), Color.rgb(0, 122, 255), iconWidth, canvas, paint, xStart, yStart);
        } else if (layerIndex > 0) {
            xStart = xStart - iconWidth - textGap;
            drillDownIconRect = new IFChartRect(xStart, yStart - haftHeight, iconWidth, height);
            drawdrillIcon(drillDownIconRect, drillDownIconGray, IFResourceUtil.getStringById(R.string.drill_down), Color.rgb(169, 169, 169), iconWidth, canvas, paint, xStart, yStart);
        }
        if (layerIndex > 0) {
            xStart = xStart - iconWidth - textGap;
            drillUpIconRect = new IFChartRect(xStart, yStart - haftHeight, iconWidth, height);
            drawdrillIcon(drillUpIconRect, drillUpIcon, IFResourceUtil.getStringById(R.string.drill_up), Color.rgb(0, 122, 255), iconWidth, canvas, paint, xStart, yStart);
        }
    }

    /**
     * Draws an outlined 18 dp rounded box, then the bitmap plus a 4 dp gap plus the caption,
     * centered horizontally across the rect's width. For example, at density 1 with width 80, a 30
     * px caption and an 8 px icon, the sum is 42, so the icon starts at xStart+19 and the text at
     * xStart+31. The caller's paint is left set to FILL with this color, stroke width and text
     * size.
     */
    private void drawdrillIcon(IFChartRect rect, Bitmap bitmap, String caption, int color, int iconWidth, Canvas canvas, Paint paint, float xStart, float yStart) {
        Rect oldR = rect.getRect();
        float width = oldR.width();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(IFHelper.dip2px4Chart(1));
        paint.setTextSize(IFHelper.sp2px(10));
        RectF oval = new RectF((int) xStart, (int) yStart, (int) (iconWidth + xStart), (int) (IFHelper.dip2px4Chart(18) + yStart));
        canvas.drawRoundRect(oval, 2, 2, paint);
        Rect textBounds = new Rect();
        paint.getTextBounds(caption, 0, caption.length(), textBounds);
        float cWidth = textBounds.width();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float sum_width = cWidth + IFHelper.dip2px4Chart(4) + bitmapWidth;
        canvas.drawBitmap(bitmap, width / 2 + xStart - sum_width / 2, IFHelper.dip2px4Chart(18) / 2 + yStart - bitmapHeight / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(caption, width / 2 + xStart - sum_width / 2 + bitmapWidth + IFHelper.dip2px4Chart(4),
                IFHelper.dip2px4Chart(18) / 2 + yStart + paint.getFontMetrics().bottom / 2 - paint.getFontMetrics().top / 2 - paint.getFontMetrics().bottom, paint);
    }

    private IFChartRect getLinkBounds(IFChartRect rect) {
        if (hasHyperlink()) {
        }
        return rect;
    }


    @Override
    public void doOnLink(IFChartGlyph event) {
        // The link action is allowed only while the plot shows data tips and a hyperlink string is
        // present.
        if (event.getPlotGlyph().isShowDataTip() && hyperlink != null) {
            event.dealHyperlink(hyperlink);
        }
    }

    public void doDrillDown(IFChartGlyph event) {
        // A point without a deeper layer does nothing here, whichever button was tapped.
        if (hasNextTo) {
            event.getPlotGlyph().layerToDataPointNext(this, event);
        }
    }

    public boolean clickOnDrillDownButton(IFPoint2D mousePosition) {
        // False until drawLineInMap has placed a drill-down button.
        return drillDownIconRect == null ? false : drillDownIconRect.isContains(mousePosition);
    }

    public boolean clickOnDrillUpButton(IFPoint2D mousePosition) {
        return drillUpIconRect == null ? false : drillUpIconRect.isContains(mousePosition);
    }

    @Override
    public void findOnMoveDataTips(IFPoint2D mousePos, IFChartGlyph event, IFChartRect dataTipBounds, IFChartHandler linkHandler) {
        // Without tip bounds no lookup happens. When the pointer lies inside the bounds from
        // getLinkBounds, linkHandler is handed to the glyph.
        if (dataTipBounds == null) {
            return;
        }

        IFChartRect linkBounds = getLinkBounds(dataTipBounds);
        if (linkBounds != null && linkBounds.isContains(mousePos)) {
            event.findWithGlyph(linkHandler);
        } else if (linkBounds == null) {
            if (clickOnDrillDownButton(mousePos) || clickOnDrillUpButton(mousePos)) {
                event.findWithGlyph(linkHandler);
            }
        }
    }

    public IFMapAreaValue getAreaValue() {
        return areaValue;
    }

    public boolean hasHyperlink() {
        // The hyperlink string is parsed as a JSON array, and it counts as a link if any entry's
        // "type" is not a related module. An empty string or JSON that fails to parse gives false,
        // and the parse error is logged.
        if (IFStringUtils.isNotEmpty(hyperlink)) {
            try {
                JSONArray arrays = new JSONArray(hyperlink);
                int size = arrays.length();
                for (int i = 0; i < size; i++) {
                    if (!IFHyperlinkFactory.isRelatedModule(arrays.optJSONObject(i).optString("type"))) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                IFLogger.error("Error in new JSONArray hasHyperlink");
            }
        }

        return false;
    }
}
