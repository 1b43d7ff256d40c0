/*
 * Represents one slice value of a pie chart. It draws the slice's label with an optional fold lead
 * line, builds the tooltip text from the value and the percent, and reacts to taps. The tooltip
 * layout hooks all delegate to the single-line variants in IFDataPoint, so a pie tip is one row.
 * Move hit testing uses the series tip box, while taps test the slice shape after the touch is
 * mapped into plot coordinates.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.IFChartAttrContents;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFPoint2D;
import com.fr.android.chart.shape.IFChartFoldLine;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFStableUtils;
import com.fr.android.ifbase.IFStringUtils;

import java.text.Format;

import org.json.JSONObject;

public class IFDataPoint4Pie extends IFDataPoint{

    //是否分离出来
    private boolean isSeparateOut = false;

    /**
     * Fold line joining the label to its slice; it is set through setLeadLine and drawn only
     * together with the label.
     */
    private IFChartFoldLine leadLine;

    public IFDataPoint4Pie(int seriesIndex, int categoryIndex, String dataLabel, double value, String seriesName,String categoryName) {
        super(seriesIndex, categoryIndex, dataLabel, value, seriesName,categoryName);
    }

    public IFDataPoint4Pie(JSONObject jo){
        super(jo);
    }

    @Override
    public void setLeadLine(IFChartFoldLine leadLine) {
        this.leadLine = leadLine;
    }

    @Override
    public void drawLabel(Canvas canvas, Paint paint) {
        // Nothing is drawn for a null value or when the label has no bounds yet, so the lead line
        // is skipped as well.
        if (!isValueIsNull() && getDataLabel() != null && getDataLabel().getBounds() != null) {
            getDataLabel().draw(canvas, paint);
            if(leadLine != null){
                leadLine.draw(canvas, paint);
            }
        }
    }

    /**
     * Draws nothing, so a pie tip has no category section.
     */
    @Override
    protected void drawDataTipCate(Canvas g, Paint paint, IFChartRect parent) {

    }

    @Override
    protected String getDataTipValue(IFChartAttrContents text) {
        String seriesLabel = text.getSeriesLabel();
        Format format = getValueFormatFromHotStyle(text);
        Format percentFormat = getPercentFormatFromHotStyle(text);

        String string = "";
        String pString = "";

        // Each part falls back to the generic number conversion when the hot style supplies no
        // format.
        if (seriesLabel.contains("VALUE")) {
            if (format != null) {
                string += format.format(getValue());
            } else {
                string += IFStableUtils.convertNumberStringToString(getValue(), true);
            }

        }

        if (seriesLabel.contains("PERCENT")) {
            if (percentFormat != null) {
                pString += percentFormat.format(getPercentValue());
            } else {
                pString += IFStableUtils.convertNumberStringToString(getPercentValue(), true);
            }
            // The " , " joiner is added only when a value part was already written. A label with
            // both VALUE and PERCENT gives "value , percent", while a PERCENT-only label yields
            // just the percent.
            string += IFStringUtils.isEmpty(string) ? pString : " , " + pString;
        }

        return string;
    }

    /**
     * 绘制提示框背景
     */
    @Override
    protected void drawDataTipBackground(Canvas g2d, Paint paint, IFChartRect parent) {
        drawDataTipSingleLineBackground(g2d, paint, parent);
    }

    @Override
    protected IFChartRect getSeriesBounds(IFChartRect parent) {
        return getSeriesBoundsOnlySingleLine(parent);
    }

    @Override
    protected IFChartRect getValueBounds(String string,  IFChartRect parent) {
        return getValueBoundsOnlySingleLine(string, parent);
    }

    /**
     * Only the series-find handler can fire, and only when the touch lies inside the single-line
     * series tip box.
     */
    @Override
    public void findOnMoveDataTips(IFPoint2D mousePostion, IFChartGlyph event, IFChartRect parent, IFChartHandler handler2SeriesFind,IFChartHandler handler2CateFind) {

        if (parent != null) {
            IFChartRect bounds = getSeriesBounds(parent);
            if (bounds != null && bounds.isContains(mousePostion)) {
                event.findWithGlyph(handler2SeriesFind);
            }
        }
    }

    @Override
    public void onClick(final IFPoint2D mousePosition, final IFChartGlyph event) {
        // With no drawn shape there is no hit area, so the tap is ignored entirely and the
        // delegate is not notified.
        if (drawImpl == null || drawImpl.getShape() == null ) {
            return;
        }
        if(event.getChartDelegate() != null){
            event.getChartDelegate().singleTap(this);
        }
        // 得到映射到plot目录下的点
        IFPoint2D mouse = event.getPlotGlyph().getTranslatePoint(mousePosition);
        if (drawImpl.getShape().isContains(mouse)) {
            // 处理超链事件
            event.getClickAttr(hyperlink);
        }

        // The data tip is handled and a non-animated redraw is requested whether or not the tap
        // fell inside the slice.
        event.getPlotGlyph().dealDataTip(seriesIndex, categoryIndex);
        event.setNeedRefreshNoAnimate(true);
    }

    public boolean isSeparateOut() {
        return isSeparateOut;
    }
}
