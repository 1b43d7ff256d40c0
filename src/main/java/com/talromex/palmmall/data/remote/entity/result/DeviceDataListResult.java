/*
 * Adds to BaseResultBean a data field holding a list of DeviceData; it is null until setData runs
 * and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.DeviceData;

import java.util.List;

/**
 * 设备列表响应实体
 */
public class DeviceDataListResult extends BaseResultBean {

    private List<DeviceData> data;

    public List<DeviceData> getData() {
        return data;
    }

    public void setData(List<DeviceData> data) {
        this.data = data;
    }
}
