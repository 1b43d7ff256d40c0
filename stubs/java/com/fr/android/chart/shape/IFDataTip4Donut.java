package com.fr.android.chart.shape;

/**
 * 报表 SDK 缺失部分的替代: 环形图的数据提示, 按钮为 IFDataTipButton4Donut.
 */
public class IFDataTip4Donut extends IFDataTip {

    public IFDataTip4Donut() {
        dataTipButton = new IFDataTipButton4Donut();
    }
}
