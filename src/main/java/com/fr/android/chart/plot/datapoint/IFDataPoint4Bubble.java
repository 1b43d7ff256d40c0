/*
 * A bubble-chart data point that keeps an x value and a bubble size beside the base value, and
 * formats all three as "(x , value) , SIZE:size" for both its data tip and its data label. It is
 * built from explicit values or from a JSON object. The tip uses the superclass's single-line
 * background and bounds helpers, and the same bounds drive hover hit-testing. lastShape only
 * stores whatever bubble callers hand it.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.IFChartAttrContents;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFPoint2D;
import com.fr.android.chart.shape.IFBubble;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStableUtils;
import com.fr.android.ifbase.IFStringUtils;

import java.text.Format;

import org.json.JSONObject;

public class IFDataPoint4Bubble extends IFDataPoint{
    private double sizeValue = 0;
    private double x = 0;
    private IFBubble lastShape = null;

    public IFDataPoint4Bubble(int serieIndex, int categoryIndex, String field, double value,
                              String seriesName, String categoryName, double xValue, double sizeValue) {
        super(serieIndex, categoryIndex, field, value, seriesName, categoryName);
        this.x = xValue;
        this.sizeValue = sizeValue;
    }

    public IFDataPoint4Bubble(JSONObject jo) {
        super(jo);
        // org.json optDouble returns NaN when the key is absent, so a missing "sizeValue" or "x"
        // becomes NaN, not the field's 0 default.
        sizeValue = jo.optDouble("sizeValue");
        x = jo.optDouble("x");
    }

    @Override
    protected void drawDataTipCate(Canvas canvas, Paint paint, IFChartRect bounds) {
    }

    @Override
    protected String getDataTipValue(IFChartAttrContents attr) {
        String labelString = attr.getSeriesLabel();
        String valueString = "";
        // The tip text stays empty unless the series label pattern includes "VALUE".
        if(labelString.contains("VALUE")) {
            Format format = attr.getFormat();
            valueString =  getLabelValueString(format);
        }
        return valueString;
    }

    @Override
    protected void drawDataTipBackground(Canvas canvas, Paint paint, IFChartRect seriesBounds) {
        drawDataTipSingleLineBackground(canvas,paint,seriesBounds);
    }

    @Override
    protected IFChartRect getSeriesBounds(IFChartRect dataTipBounds){
        return getSeriesBoundsOnlySingleLine(dataTipBounds);
    }

    @Override
    protected IFChartRect getValueBounds(String value,IFChartRect rect) {
        return getValueBoundsOnlySingleLine(value,rect);
    }

    @Override
    public void updateLabel4ConditionAttr(IFChartAttrContents attr, String separator) {
        if(attr != null && !IFStringUtils.isEmpty(attr.getSeriesLabel())) {
            String sep = separator;
            // "BR" is turned into a newline only for the joining text; the split below still uses
            // the raw separator.
            if(IFComparatorUtils.equals(separator,"BR")){
                sep = "\n";
            }
            String labelString = attr.getSeriesLabel();
            Format format = attr.getFormat();

            String tempString = "";
            // split treats the separator as a regex; for "SERIES,VALUE" with "," this gives 2
            // parts, so the count is 1 and one separator follows the series name.
            int separatorCount = labelString.split(separator).length - 1;
            if(labelString.contains("SERIES")){
                tempString = tempString + seriesName;
                // The post-decrement uses up one separator, so none is added when SERIES is the
                // only token.
                if(separatorCount-- > 0) tempString = tempString + sep;
            }

            if(labelString.contains("VALUE")){
                tempString = tempString + getLabelValueString(format);
            }

            // With no dataLabel the built text is dropped; the text attributes are only replaced
            // when the condition supplies them.
            if(dataLabel != null) {
                dataLabel.setText(tempString);
                if(attr.getTextAttr() != null) {
                    dataLabel.setTextAttr(attr.getTextAttr());
                }
            }
        }
    }

    private String getLabelValueString(Format format) {
        // The same Format, or the number conversion when none is given, is applied to x, value and
        // size in turn.
        String xValueString = format == null ? IFStableUtils.convertNumberStringToString(x,true) : format.format(x);
        String value = format == null ? IFStableUtils.convertNumberStringToString(getValue(),true) : format.format(getValue());
        return "(" + xValueString + " , " + value + ")" + " , "
                + "SIZE:" + (format == null? IFStableUtils.convertNumberStringToString(getSizeValue(),true) : format.format(getSizeValue()));
    }

    @Override
    public void findOnMoveDataTips(IFPoint2D point, IFChartGlyph event, IFChartRect rect, IFChartHandler seriesHandler, IFChartHandler categoryHandler) {
        if(rect != null){
            IFChartRect seriesRect = getSeriesBounds(rect);
            // The hover event only finds this series when the point lies inside the series bounds
            // derived from the tip rectangle; a null rect skips the check.
            if(seriesRect != null && seriesRect.isContains(point)){
                event.findWithGlyph(seriesHandler);
            }
        }
    }

    public void setSizeValue(double sizeValue){
        this.sizeValue = sizeValue;
    }

    @Override
    public double getSizeValue(){
        return this.sizeValue;
    }

    public void setX(double x){
        this.x = x;
    }

    @Override
    public double getX(){
        return this.x;
    }

    public void setLastShape(IFBubble bubble){
        this.lastShape = bubble;
    }

    public IFBubble getLastShape(){
        return this.lastShape;
    }
}
