package com.fr.android.chart;

/**
 * 报表 SDK 缺失部分的替代: 图表文字的属性, 持有其字体.
 */
public class IFChartTextAttr {

    private final IFChartFont font = new IFChartFont();

    public IFChartFont getFont() {
        return font;
    }

    public int getFontColor() {
        return font.getColor();
    }

    public void setFontColor(int color) {
        font.setColor(color);
    }
}
