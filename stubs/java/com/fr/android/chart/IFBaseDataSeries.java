package com.fr.android.chart;

/**
 * 报表 SDK 缺失部分的替代: 图表的一个系列 (序号与系列名), 条件属性按它判断是否适用.
 */
public class IFBaseDataSeries {

    private final int seriesIndex;
    private final String seriesName;

    public IFBaseDataSeries(int seriesIndex, String seriesName) {
        this.seriesIndex = seriesIndex;
        this.seriesName = seriesName;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public String getSeriesName() {
        return seriesName;
    }
}
