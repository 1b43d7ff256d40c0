/*
 * Adds to BaseResultBean a data field holding a list of Items; it is null until setData runs and
 * is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.inspection.Items;

import java.util.List;

/**
 * 巡检类别/类别项列表响应实体
 */
public class ItemsListResult extends BaseResultBean {

    private List<Items> data;

    public List<Items> getData() {
        return data;
    }

    public void setData(List<Items> data) {
        this.data = data;
    }
}
