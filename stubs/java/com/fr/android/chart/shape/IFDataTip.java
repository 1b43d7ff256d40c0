package com.fr.android.chart.shape;

/**
 * 报表 SDK 缺失部分的替代: 所选数据点的数据提示 (信息与区域见 IFDataTipInfo) 及其按钮.
 */
public abstract class IFDataTip extends IFDataTipInfo {

    protected IFDataTipButton dataTipButton;

    public IFDataTipButton getDataTipButton() {
        return dataTipButton;
    }

    public IFChartRect getRect() {
        return rect;
    }
}
