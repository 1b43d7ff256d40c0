package com.fr.android.bi.contents.setting;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.stable.IFResourceUtil;

/**
 * 报表 SDK 缺失部分的替代: 散点图的设置列表: 分类 (单选), 横轴、纵轴两个指标区域 (各单选).
 */
public class IFBIScatterSettingStrategy extends IFBIFallAxisSettingStrategy {

    public IFBIScatterSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }

    @Override
    protected void addTarget1Title() {
        addTitleItem("30000", IFResourceUtil.getStringById(R.string.fr_bi_x_axis));
    }

    @Override
    protected void addTarget2Title() {
        addTitleItem("40000", IFResourceUtil.getStringById(R.string.fr_bi_y_axis));
    }
}
