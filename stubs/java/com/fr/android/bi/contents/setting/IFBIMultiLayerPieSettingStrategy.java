package com.fr.android.bi.contents.setting;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.setting.IFBISettingItemModel;

/**
 * 报表 SDK 缺失部分的替代: 多层饼图的设置列表: 分类 (每层一个, 多选, 至少留一个) 和指标 (单选).
 */
public class IFBIMultiLayerPieSettingStrategy extends IFBIFallAxisSettingStrategy {

    public IFBIMultiLayerPieSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }

    @Override
    protected void onClickXDimension(IFBISettingItemModel clickModel) {
        multiSelectWithCheck(clickModel);
    }

    /**
     * 分类可多选, 移入时不必检查.
     */
    @Override
    protected void onMoveToXDimension(IFBISettingItemModel model) {
    }
}
