package com.fr.android.bi.contents.setting;

import com.fr.android.bi.model.IFBIBaseWidgetModel;

/**
 * 报表 SDK 缺失部分的替代: 对比条形图的设置列表: 分类、系列、左右两个值轴, 选择规则同面积图.
 */
public class IFBICompareBarSettingStrategy extends IFBIAreaSettingStrategy {

    public IFBICompareBarSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }
}
