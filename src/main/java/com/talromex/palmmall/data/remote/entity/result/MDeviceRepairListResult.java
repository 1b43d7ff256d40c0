/*
 * Adds to BaseResultBean a data field holding a list of MDeviceRepairData entries; it is null
 * until setData runs and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MDeviceRepairData;

import java.util.List;

/**
 * 设备维修单列表响应实体
 */
public class MDeviceRepairListResult extends BaseResultBean {

    private List<MDeviceRepairData> data;

    public List<MDeviceRepairData> getData() {
        return data;
    }

    public void setData(List<MDeviceRepairData> data) {
        this.data = data;
    }
}
