package com.fr.android.bi.model.setting;

import com.fr.android.bi.contents.setting.helper.IFBISettingItem;

/**
 * 报表 SDK 缺失部分的替代: 组件设置列表中一个区域的标题行.
 */
public class IFBISettingTitleModel implements IFBISettingItem {

    private final String titleText;
    private final boolean target;

    public IFBISettingTitleModel(String titleText, boolean target) {
        this.titleText = titleText;
        this.target = target;
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isTarget() {
        return target;
    }

    @Override
    public boolean isDimension() {
        return false;
    }
}
