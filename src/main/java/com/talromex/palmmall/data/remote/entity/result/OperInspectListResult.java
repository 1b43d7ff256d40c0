/*
 * Adds to BaseResultBean a data field holding a list of OperInspectData entries; it is null until
 * setData runs and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.OperInspectData;

import java.util.List;

/**
 * 运营巡检单列表响应实体
 */
public class OperInspectListResult extends BaseResultBean {

    private List<OperInspectData> data;

    public List<OperInspectData> getData() {
        return data;
    }

    public void setData(List<OperInspectData> data) {
        this.data = data;
    }
}
