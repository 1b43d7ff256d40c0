package com.fr.android.chart.plot;

import com.fr.android.chart.IFChartGlyph;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 立体柱形图的绘图区 (画法见 IFPlotGlyph).
 */
public class IFBar3DPlotGlyph extends IFPlotGlyph {

    public IFBar3DPlotGlyph(JSONObject data, IFChartGlyph chartGlyph) {
        super(data);
        initAxisGlyphs(false);
    }
}
