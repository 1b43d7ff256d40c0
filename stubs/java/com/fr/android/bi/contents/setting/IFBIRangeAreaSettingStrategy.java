package com.fr.android.bi.contents.setting;

import com.fr.android.bi.model.IFBIBaseWidgetModel;

/**
 * 报表 SDK 缺失部分的替代: 范围面积图的设置列表: 分类、系列、上下两组指标 (左右值轴), 选择规则同面积图.
 */
public class IFBIRangeAreaSettingStrategy extends IFBIAreaSettingStrategy {

    public IFBIRangeAreaSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }
}
