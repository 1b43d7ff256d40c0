package com.fr.android.chart.plot;

import com.fr.android.chart.IFChartTextAttr;

/**
 * 报表 SDK 缺失部分的替代: 绘图区的一条坐标轴, 持有其标签的文字属性.
 */
public class IFAxisGlyph {

    private IFChartTextAttr textAttr = new IFChartTextAttr();

    public void setTextAttr(IFChartTextAttr textAttr) {
        this.textAttr = textAttr;
    }
}
