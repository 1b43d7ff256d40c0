package com.fr.android.bi.contents.setting;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.setting.IFBISettingItemModel;
import com.fr.android.stable.IFResourceUtil;

/**
 * 报表 SDK 缺失部分的替代: 瀑布图的设置列表: 分类 (单选) 和指标 (单选).
 */
public class IFBIFallAxisSettingStrategy extends IFBISettingStrategy {

    public IFBIFallAxisSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }

    @Override
    protected void onClickXDimension(IFBISettingItemModel clickModel) {
        singleSelect(clickModel);
    }

    @Override
    protected void onClickTargets(IFBISettingItemModel clickModel) {
        singleSelect(clickModel);
    }

    @Override
    protected void onMoveToXDimension(IFBISettingItemModel model) {
        checkSingleSelect(model);
    }

    @Override
    protected void addDimension1Title() {
        addTitleItem("10000", IFResourceUtil.getStringById(R.string.fr_bi_category));
    }

    @Override
    protected void addTarget1Title() {
        addTitleItem("30000", IFResourceUtil.getStringById(R.string.fr_bi_target));
    }
}
