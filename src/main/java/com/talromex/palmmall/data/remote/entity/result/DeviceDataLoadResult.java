/*
 * Response for loading one device: it extends BaseResultBean with a DeviceData payload, reached
 * through getData and null until setData is called.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.DeviceData;

/**
 * 加载设备数据响应实体
 */
public class DeviceDataLoadResult extends BaseResultBean {

    /**
     * 设备对象
     */
    private DeviceData data;

    public DeviceData getData() {
        return data;
    }

    public void setData(DeviceData data) {
        this.data = data;
    }
}
