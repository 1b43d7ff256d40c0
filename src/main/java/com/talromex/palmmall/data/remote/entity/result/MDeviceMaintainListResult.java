/*
 * Adds to BaseResultBean a data field holding a list of MDeviceMaintainData entries; it is null
 * until setData runs and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MDeviceMaintainData;

import java.util.List;

/**
 * 设备保养单列表响应实体
 */
public class MDeviceMaintainListResult extends BaseResultBean {

    private List<MDeviceMaintainData> data;

    public List<MDeviceMaintainData> getData() {
        return data;
    }

    public void setData(List<MDeviceMaintainData> data) {
        this.data = data;
    }
}
