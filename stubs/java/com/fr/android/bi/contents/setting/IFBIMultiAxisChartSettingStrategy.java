package com.fr.android.bi.contents.setting;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.stable.IFResourceUtil;

/**
 * 报表 SDK 缺失部分的替代: 多值轴组合图的设置列表: 面积图的区域再加第三值轴.
 */
public class IFBIMultiAxisChartSettingStrategy extends IFBIAreaSettingStrategy {

    public IFBIMultiAxisChartSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }

    @Override
    protected void addTarget2Title() {
        super.addTarget2Title();
        addTitleItem("50000", IFResourceUtil.getStringById(R.string.fr_bi_third_value_axis));
    }
}
