/*
 * Adds to BaseResultBean a data field holding a list of DeviceItem; it is null until setData runs
 * and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.DeviceItem;

import java.util.List;

/**
 * 设备巡检/保养项列表响应实体
 */
public class DeviceItemListResult extends BaseResultBean {

    private List<DeviceItem> data;

    public List<DeviceItem> getData() {
        return data;
    }

    public void setData(List<DeviceItem> data) {
        this.data = data;
    }
}
