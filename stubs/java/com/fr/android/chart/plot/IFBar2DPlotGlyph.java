package com.fr.android.chart.plot;

import com.fr.android.chart.IFChartGlyph;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 柱形图的绘图区 (画法见 IFPlotGlyph).
 */
public class IFBar2DPlotGlyph extends IFPlotGlyph {

    public IFBar2DPlotGlyph() {
        super();
        initAxisGlyphs(false);
    }

    public IFBar2DPlotGlyph(JSONObject data, IFChartGlyph chartGlyph) {
        super(data);
        initAxisGlyphs(false);
    }
}
