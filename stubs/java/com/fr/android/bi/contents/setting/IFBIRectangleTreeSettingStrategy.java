package com.fr.android.bi.contents.setting;

import com.fr.android.bi.model.IFBIBaseWidgetModel;

/**
 * 报表 SDK 缺失部分的替代: 矩形树图的设置列表: 分类 (逐层, 多选, 至少留一个) 和指标 (单选), 同多层饼图.
 */
public class IFBIRectangleTreeSettingStrategy extends IFBIMultiLayerPieSettingStrategy {

    public IFBIRectangleTreeSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }
}
