/*
 * Adds to BaseResultBean a data field holding a list of MWorkOrderData entries; it is null until
 * setData runs and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MWorkOrderData;

import java.util.List;

/**
 * 工单列表响应实体
 */
public class MWorkOrderListResult extends BaseResultBean {

    private List<MWorkOrderData> data;

    public List<MWorkOrderData> getData() {
        return data;
    }

    public void setData(List<MWorkOrderData> data) {
        this.data = data;
    }
}
