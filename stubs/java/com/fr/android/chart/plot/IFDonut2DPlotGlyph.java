package com.fr.android.chart.plot;

import com.fr.android.chart.IFChartGlyph;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 环形图的绘图区 (画法见 IFDonutPlotGlyph 与 IFPlotGlyph).
 */
public class IFDonut2DPlotGlyph extends IFDonutPlotGlyph {

    public IFDonut2DPlotGlyph(JSONObject data, IFChartGlyph chartGlyph) {
        super(data);
    }
}
