package com.fr.android.bi.model.setting;

import com.fr.android.bi.contents.setting.helper.IFBISettingItem;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 组件设置列表中的一个维度或指标行. 是否使用直接改在组件的维度上; 排序为该维度的
 * "sort" 设置 (如 {"type": 0}), 没有时为 null.
 */
public class IFBISettingItemModel implements IFBISettingItem {

    private final IFBIDimensionModel dimension;
    private final boolean target;

    public IFBISettingItemModel(IFBIDimensionModel dimension, boolean target) {
        this.dimension = dimension;
        this.target = target;
    }

    public String getID() {
        return dimension.getID();
    }

    public String getName() {
        return dimension.getName();
    }

    public boolean isUsed() {
        return dimension.isUsed();
    }

    public void setUsed(boolean used) {
        dimension.setUsed(used);
    }

    public boolean isTarget() {
        return target;
    }

    public JSONObject getSort() {
        return dimension.getSort().toJSON();
    }

    public void setSort(JSONObject sort) {
        dimension.setSort(sort);
    }

    public IFBIDimensionModel getDimension() {
        return dimension;
    }

    @Override
    public boolean isDimension() {
        return true;
    }
}
