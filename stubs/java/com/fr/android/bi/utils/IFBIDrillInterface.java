package com.fr.android.bi.utils;

/**
 * 报表 SDK 缺失部分的替代: 图表上点中分类和系列后的钻取.
 */
public interface IFBIDrillInterface {

    void doDrill(String cateText, String cateValue, String seriesText, String seriesValue);
}
