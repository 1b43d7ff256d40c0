/*
 * Sets how a setting list with location, name and area-target regions reacts to clicks and drags.
 * Both dimension regions take one item per click, and targets take several with no cross-region
 * check. Dropping an item into either dimension region is passed to checkSingleSelect, which pairs
 * the drag path with the single-select click path.
 */
package com.fr.android.bi.contents.setting;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.setting.IFBISettingItemModel;
import com.fr.android.stable.IFResourceUtil;

/**
 * 图表settingList生成策略
 */

public class IFBIGisSettingStrategy extends IFBISettingStrategy {

    public IFBIGisSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }

    protected void onClickXDimension(IFBISettingItemModel clickModel){
        singleSelect(clickModel);
    }

    protected void onClickYDimension(IFBISettingItemModel clickModel){
        singleSelect(clickModel);
    }

    protected void onClickTargets(IFBISettingItemModel clickModel){
        multiSelect(clickModel);
    }

    protected void onMoveToXDimension(IFBISettingItemModel model){
        checkSingleSelect(model);
    }

    protected void onMoveToYDimension(IFBISettingItemModel model){
        checkSingleSelect(model);
    }

    @Override
    protected void addDimension1Title() {
        // The ids given here are the keys for the regions, and no second target title is added.
        addTitleItem("10000", IFResourceUtil.getStringById(R.string.fr_bi_location));
    }

    @Override
    protected void addDimension2Title() {
        addTitleItem("20000", IFResourceUtil.getStringById(R.string.fr_bi_name));
    }

    @Override
    protected void addTarget1Title() {
        addTitleItem("30000", IFResourceUtil.getStringById(R.string.fr_bi_area_target));
    }

}
