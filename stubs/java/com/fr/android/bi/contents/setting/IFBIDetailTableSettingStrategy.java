package com.fr.android.bi.contents.setting;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.stable.IFResourceUtil;

/**
 * 报表 SDK 缺失部分的替代: 明细表的设置列表: 数据列一个区域, 可多选.
 */
public class IFBIDetailTableSettingStrategy extends IFBISettingStrategy {

    public IFBIDetailTableSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }

    @Override
    protected void addDimension1Title() {
        addTitleItem("10000", IFResourceUtil.getStringById(R.string.fr_bi_data_column));
    }
}
