/*
 * Sets how a chart's setting list reacts to clicks and drags, and names its category, series and
 * target regions. Category clicks pick one item, series clicks go through targetRelated, and
 * target clicks allow several with a check. The move hooks drop an item's used flag when a
 * region's limit would be passed.
 */
package com.fr.android.bi.contents.setting;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.setting.IFBISettingItemModel;
import com.fr.android.stable.IFResourceUtil;

/**
 * 图表settingList生成策略
 */

public class IFBIDonutSettingStrategy extends IFBISettingStrategy {

    public IFBIDonutSettingStrategy(IFBIBaseWidgetModel widgetModel) {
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
        if((model.isUsed() && getSeriesSelectedCount() > 1) || getTargetSelectedCount() >= 2){
            model.setUsed(false);
        }
    }

    protected void onMoveToXDimension(IFBISettingItemModel model){
        if(model.isUsed() && getCategorySelectedCount() > 1){
            // A used item moved to category is unselected if the category count is already above
            // one.
            model.setUsed(false);
        }
    }

    protected void checkTargetRelate(){
        // Series and multiple targets don't mix: at two or more targets, the region with the
        // series title id "20000" has its picks cleared.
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
        addTitleItem("30000", IFResourceUtil.getStringById(R.string.fr_bi_target));
    }

}
