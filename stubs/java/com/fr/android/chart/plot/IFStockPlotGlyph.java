package com.fr.android.chart.plot;

import com.fr.android.chart.IFChartGlyph;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 股价图的绘图区 (画法见 IFPlotGlyph).
 */
public class IFStockPlotGlyph extends IFPlotGlyph {

    public IFStockPlotGlyph(JSONObject data, IFChartGlyph chartGlyph) {
        super(data);
        initAxisGlyphs(false);
    }
}
