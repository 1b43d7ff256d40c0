/*
 * Response for a device repair request that adds one MDeviceRepairData payload to BaseResultBean.
 * The data stays null when it is never set.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MDeviceRepairData;

/**
 * 设备报修响应实体
 */
public class DeviceRepairDataResult extends BaseResultBean {

    /**
     * 设备报修对象
     */
    private MDeviceRepairData data;

    public MDeviceRepairData getData() {
        return data;
    }

    public void setData(MDeviceRepairData data) {
        this.data = data;
    }
}
