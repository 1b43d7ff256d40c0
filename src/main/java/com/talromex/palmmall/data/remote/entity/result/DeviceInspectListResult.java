/*
 * Adds to BaseResultBean a data field holding a list of DeviceInspectData entries; it is null
 * until setData runs and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.DeviceInspectData;

import java.util.List;

/**
 * 设备巡检单列表响应实体
 */
public class DeviceInspectListResult extends BaseResultBean {

    private List<DeviceInspectData> data;

    public List<DeviceInspectData> getData() {
        return data;
    }

    public void setData(List<DeviceInspectData> data) {
        this.data = data;
    }
}
