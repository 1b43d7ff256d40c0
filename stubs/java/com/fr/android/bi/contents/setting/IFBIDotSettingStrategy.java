package com.fr.android.bi.contents.setting;

import com.fr.android.bi.model.IFBIBaseWidgetModel;

/**
 * 报表 SDK 缺失部分的替代: 点图的设置列表: 分类 (单选), 横轴、纵轴两个指标区域 (各单选), 同散点图.
 */
public class IFBIDotSettingStrategy extends IFBIScatterSettingStrategy {

    public IFBIDotSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }
}
