package com.fr.android.chart;

import android.graphics.Color;

import java.text.DecimalFormat;
import java.text.Format;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 标签或数据提示显示的内容. seriesLabel 由 CATEGORY, SERIES, VALUE, PERCENT
 * 组成; 值和百分比按各自的格式 (DecimalFormat 的模式, 空时不格式化) 显示; 给出 fontColor ("#RRGGBB") 时文字用该颜色.
 */
public class IFChartAttrContents {

    private String seriesLabel = "";
    private Format format;
    private Format percentFormat;
    private IFChartTextAttr textAttr;

    public IFChartAttrContents(JSONObject data) {
        if (data != null) {
            seriesLabel = data.optString("seriesLabel");
            format = createFormat(data.optString("format"));
            percentFormat = createFormat(data.optString("percentFormat"));
            if (data.has("fontColor")) {
                textAttr = new IFChartTextAttr();
                textAttr.setFontColor(Color.parseColor(data.optString("fontColor")));
            }
        }
    }

    private static Format createFormat(String pattern) {
        try {
            return pattern.length() == 0 ? null : new DecimalFormat(pattern);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getSeriesLabel() {
        return seriesLabel;
    }

    public Format getFormat() {
        return format;
    }

    public Format getPercentFormat() {
        return percentFormat;
    }

    public IFChartTextAttr getTextAttr() {
        return textAttr;
    }
}
