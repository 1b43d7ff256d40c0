package com.fr.android.bi.contents.setting;

import com.fr.android.bi.model.IFBIBaseWidgetModel;

/**
 * 报表 SDK 缺失部分的替代: 漏斗图的设置列表: 分类 (单选) 和指标 (单选), 同瀑布图.
 */
public class IFBIFunnelSettingStrategy extends IFBIFallAxisSettingStrategy {

    public IFBIFunnelSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }
}
