package com.fr.android.bi.contents.setting;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.stable.IFResourceUtil;

/**
 * 报表 SDK 缺失部分的替代: 交叉表的设置列表: 行表头、列表头和指标三个区域, 都可多选.
 */
public class IFBICrossTableSettingStrategy extends IFBISettingStrategy {

    public IFBICrossTableSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }

    @Override
    protected void addDimension1Title() {
        addTitleItem("10000", IFResourceUtil.getStringById(R.string.fr_bi_row_header));
    }

    @Override
    protected void addDimension2Title() {
        addTitleItem("20000", IFResourceUtil.getStringById(R.string.fr_bi_col_header));
    }

    @Override
    protected void addTarget1Title() {
        addTitleItem("30000", IFResourceUtil.getStringById(R.string.fr_bi_target));
    }
}
