/*
 * Response for device maintenance that adds one MDeviceMaintainData payload to BaseResultBean,
 * through a getter and setter pair that neither copies nor checks it.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MDeviceMaintainData;

/**
 * 设备保养响应实体
 */
public class DeviceMaintainDataResult extends BaseResultBean {

    /**
     * 设备保养对象
     */
    private MDeviceMaintainData data;

    public MDeviceMaintainData getData() {
        return data;
    }

    public void setData(MDeviceMaintainData data) {
        this.data = data;
    }
}
