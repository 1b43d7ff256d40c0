package com.fr.android.bi.contents.setting;

import com.fr.android.bi.model.IFBIBaseWidgetModel;

/**
 * 报表 SDK 缺失部分的替代: 饼图、仪表盘的设置列表: 分类、系列、指标, 选择规则同圆环图.
 */
public class IFBIPieSettingStrategy extends IFBIDonutSettingStrategy {

    public IFBIPieSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }
}
