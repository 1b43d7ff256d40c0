package com.fr.android.bi.contents.setting;

import com.fr.android.bi.model.IFBIBaseWidgetModel;

/**
 * 报表 SDK 缺失部分的替代: 对比柱状图、对比面积图的设置列表: 分类、系列、左右两个值轴, 选择规则同面积图.
 */
public class IFBIPointsSettingStrategy extends IFBIAreaSettingStrategy {

    public IFBIPointsSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }
}
