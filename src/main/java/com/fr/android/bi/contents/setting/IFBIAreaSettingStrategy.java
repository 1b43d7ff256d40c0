/*
 * Sets how a chart's setting list reacts to clicks and drags, and names its regions. Category
 * clicks pick one item, series clicks go through targetRelated, and target clicks allow several
 * with a check. The move hooks drop an item's used flag when a region's limit would be passed. The
 * id given to each title is the key that getRegion looks up later.
 */
package com.fr.android.bi.contents.setting;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.setting.IFBISettingItemModel;
import com.fr.android.stable.IFResourceUtil;

/**
 * 图表settingList生成策略
 */

public class IFBIAreaSettingStrategy extends IFBISettingStrategy {

    public IFBIAreaSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }

    protected void onClickXDimension(IFBISettingItemModel clickModel){
        singleSelect(clickModel);
    }

    protected void onClickYDimension(IFBISettingItemModel clickModel){
        targetRelated(clickModel);
    }

    protected void onClickTargets(IFBISettingItemModel clickModel){
        multiSelectWithCheck(clickModel);
    }

    protected void onMoveToYDimension(IFBISettingItemModel model){
        // Two or more targets forbid a used series, so with 2 targets picked, an item moved here
        // is unselected whatever the series count.
        if((model.isUsed() && getSeriesSelectedCount() > 1) || getTargetSelectedCount() >= 2){
            model.setUsed(false);
        }
    }

    protected void onMoveToXDimension(IFBISettingItemModel model){
        if(model.isUsed() && getCategorySelectedCount() > 1){
            model.setUsed(false);
        }
    }

    protected void checkTargetRelate(){
        // Once two targets are chosen, the series picks are cleared; the region is found by the
        // series title id.
        if(getTargetSelectedCount() >= 2){
            IFBISettingRegion region = getRegion("20000");
            if(region != null){
                region.clearSelected();
            }
        }
    }

    @Override
    protected void addDimension1Title() {
        addTitleItem("10000", IFResourceUtil.getStringById(R.string.fr_bi_category));
    }

    @Override
    protected void addDimension2Title() {
        addTitleItem("20000", IFResourceUtil.getStringById(R.string.fr_bi_series));
    }

    @Override
    protected void addTarget1Title() {
        addTitleItem("30000", IFResourceUtil.getStringById(R.string.fr_bi_left_value_axis));
    }

    @Override
    protected void addTarget2Title() {
        addTitleItem("40000", IFResourceUtil.getStringById(R.string.fr_bi_right_value_axis));
    }

}
