/*
 * Response for a device inspection that adds a single DeviceInspectData payload to BaseResultBean.
 * getData returns exactly the object last passed to setData.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.DeviceInspectData;

/**
 * 设备巡检响应实体
 */
public class DeviceInspectDataResult extends BaseResultBean {

    /**
     * 设备巡检对象
     */
    private DeviceInspectData data;

    public DeviceInspectData getData() {
        return data;
    }

    public void setData(DeviceInspectData data) {
        this.data = data;
    }
}
