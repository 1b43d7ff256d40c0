package com.fr.android.chart.plot;

import com.fr.android.chart.IFChartGlyph;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 组合图 (左右两条值轴)的绘图区 (画法见 IFPlotGlyph).
 */
public class IFCustomPlotGlyph extends IFPlotGlyph {

    public IFCustomPlotGlyph(JSONObject data, IFChartGlyph chartGlyph) {
        super(data);
        initAxisGlyphs(true);
    }
}
