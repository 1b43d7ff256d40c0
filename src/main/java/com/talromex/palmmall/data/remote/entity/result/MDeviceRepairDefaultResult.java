/*
 * Response carrying an MDeviceRepairDefault as data for device repair, on top of BaseResultBean.
 * Unlike DeviceRepairDataResult, it holds this default type and not MDeviceRepairData.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MDeviceRepairDefault;

/**
 * 设备报修响应实体
 */
public class MDeviceRepairDefaultResult extends BaseResultBean{

    /**
     * 票据对象
     */
    private MDeviceRepairDefault data;

    public MDeviceRepairDefault getData() {
        return data;
    }

    public void setData(MDeviceRepairDefault data) {
        this.data = data;
    }
}
