/*
 * Holds one scatter-style point that carries an x coordinate beside the inherited y value, taken
 * either from arguments or from the "x" key of its JSON. Its tooltip and its data label both
 * render the pair as "(x , y)" through getLabelValueString. That method uses the given Format for
 * both numbers, or the generic conversion when there is none. Tip layout uses the single-line
 * helpers of IFDataPoint, and move hit testing checks the series tip box.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.IFChartAttrContents;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFPoint2D;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStableUtils;
import com.fr.android.ifbase.IFStringUtils;

import java.text.Format;

import org.json.JSONObject;

public class IFDataPoint4XY extends IFDataPoint {
    private double x = 0;

    public IFDataPoint4XY(int seriesIndex, int categoryIndex, String dataLabel, double value, String seriesName,String categoryName, double x) {
        super(seriesIndex, categoryIndex, dataLabel, value, seriesName,categoryName);
        this.x = x;
    }

    public IFDataPoint4XY(JSONObject jo) {
        super(jo);
        // optDouble yields NaN when the "x" key is absent rather than throwing.
        x = jo.optDouble("x");
    }

    @Override
    protected void drawDataTipCate(Canvas g, Paint paint, IFChartRect parent) {
    }

    /**
     * Only a label containing VALUE produces text; any other label gives an empty tip value.
     */
    @Override
    protected String getDataTipValue(IFChartAttrContents text) {
        String seriesLabel = text.getSeriesLabel();
        String string = "";
        if (seriesLabel.contains("VALUE")) {
            Format format = text.getFormat();
            string = getLabelValueString(format);
        }

        return string;
    }

    @Override
    protected void drawDataTipBackground(Canvas g2d, Paint paint, IFChartRect parent) {
        drawDataTipSingleLineBackground(g2d, paint, parent);
    }

    @Override
    protected IFChartRect getSeriesBounds(IFChartRect parent) {
        return getSeriesBoundsOnlySingleLine(parent);
    }


    @Override
    protected IFChartRect getValueBounds(String string, IFChartRect parent) {
        return getValueBoundsOnlySingleLine(string, parent);
    }

    /**
     * Rebuilds the data label text from the condition attribute (series name, then a separator,
     * then the coordinate pair) and applies the attribute's text style if it has one.
     */
    @Override
    public void updateLabel4ConditionAttr(IFChartAttrContents attr, String separator) {

        if (attr == null || IFStringUtils.isEmpty(attr.getSeriesLabel())) {
            return;
        }

        // 换行符也要转化为\n
        String sepSymbol;
        if (IFComparatorUtils.equals(separator, "BR")) {
            sepSymbol = "\n";
        } else {
            sepSymbol = separator;
        }
        String seriesLabel = attr.getSeriesLabel();
        Format valueFormat = attr.getFormat();

        //分割符只是分割样式内容
        int sepLength = seriesLabel.split(separator).length - 1;



        String string = "";
        if (seriesLabel.contains("SERIES")) {
            string += seriesName;
            if (sepLength > 0) {
                string += sepSymbol;
            }
        }


        if (seriesLabel.contains("VALUE")) {
            string += getLabelValueString(valueFormat);
        }

        // Without a data label the built text is discarded.
        if (dataLabel != null) {
            dataLabel.setText(string);
            if (attr.getTextAttr() != null) {
                dataLabel.setTextAttr(attr.getTextAttr());
            }
        }

    }

    /**
     * Formats as "(x , y)". For example, x 3 and y 7 give "(" + format(3) + " , " + format(7) +
     * ")". With no format, both numbers go through the generic number conversion instead.
     */
    private String getLabelValueString(Format format) {
        String sttring = "(";
        if (format == null) {
            sttring += IFStableUtils.convertNumberStringToString(x, true);
            sttring += " , ";
            String yString = IFStableUtils.convertNumberStringToString(Double.valueOf(getValue()), true);
            sttring += yString + ")";
        } else {
            sttring += format.format(x);
            sttring += " , ";
            sttring += format.format(getValue()) + ")";
        }
        return sttring;
    }

    /**
     * Fires the series-find handler only when the touch lies inside the single-line series tip
     * box.
     */
    @Override
    public void findOnMoveDataTips(IFPoint2D mousePostion, IFChartGlyph event, IFChartRect parent, IFChartHandler handler2SeriesFind, IFChartHandler handler2CateFind) {

        if (parent != null) {
            IFChartRect bounds = getSeriesBounds(parent);
            if (bounds != null && bounds.isContains(mousePostion)) {
                event.findWithGlyph(handler2SeriesFind);
            }
        }
    }

    public void setX(double x) {
        this.x = x;
    }

    @Override
	public double getX() {
        return x;
    }
}
