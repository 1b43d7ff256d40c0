package com.fr.android.chart;

/**
 * 报表 SDK 缺失部分的替代: 图表文字的字体 (字体名, 颜色, 字号).
 */
public class IFChartFont {

    private static final float DEFAULT_SIZE = 12;

    private String fontName;
    private int color = 0xFF000000;
    private float size = DEFAULT_SIZE;

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getSize() {
        return size;
    }
}
