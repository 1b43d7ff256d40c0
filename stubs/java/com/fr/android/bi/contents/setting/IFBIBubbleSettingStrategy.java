package com.fr.android.bi.contents.setting;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.stable.IFResourceUtil;

/**
 * 报表 SDK 缺失部分的替代: 气泡图的设置列表: 散点图的区域再加气泡大小 (单选).
 */
public class IFBIBubbleSettingStrategy extends IFBIScatterSettingStrategy {

    public IFBIBubbleSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }

    @Override
    protected void addTarget2Title() {
        super.addTarget2Title();
        addTitleItem("50000", IFResourceUtil.getStringById(R.string.fr_bi_bubble_size));
    }
}
