/*
 * Sets how a map's setting list reacts to clicks. Region names can be picked freely, while the two
 * target regions, region3 and region4, limit each other. Only the region name and the two target
 * titles are added.
 */
package com.fr.android.bi.contents.setting;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.setting.IFBISettingItemModel;
import com.fr.android.stable.IFResourceUtil;

/**
 * 图表settingList生成策略
 */

public class IFBIMapSettingStrategy extends IFBISettingStrategy {

    public IFBIMapSettingStrategy(IFBIBaseWidgetModel widgetModel) {
        super(widgetModel);
    }

    protected void onClickXDimension(IFBISettingItemModel clickModel){
        multiSelect(clickModel);
    }

    protected void onClickTargets(IFBISettingItemModel clickModel){
        // In region3, several targets may be picked only while region4 has none; with one region4
        // pick, a click falls back to single select. A click outside region3 first reduces region3
        // through singleSelectRegion, then picks the item alone.
        if(region3.has(clickModel)){
            if(region4.getSelectedCount() == 0){
                multiSelect(clickModel);
            }else{
                singleSelect(clickModel);
            }
        }else{
            singleSelectRegion(region3);
            singleSelect(clickModel);
        }
    }

    @Override
    protected void addDimension1Title() {
        addTitleItem("10000", IFResourceUtil.getStringById(R.string.fr_bi_region_name));
    }


    @Override
    protected void addTarget1Title() {
        addTitleItem("30000", IFResourceUtil.getStringById(R.string.fr_bi_target));
    }

    @Override
    protected void addTarget2Title() {
        addTitleItem("40000", IFResourceUtil.getStringById(R.string.fr_bi_area_floating_target));
    }
}
