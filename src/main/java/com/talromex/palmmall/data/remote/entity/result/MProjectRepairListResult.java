/*
 * Adds to BaseResultBean a data field holding a list of MProjectRepairData entries; it is null
 * until setData runs and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MProjectRepairData;

import java.util.List;

/**
 * 工程维修单列表响应实体
 */
public class MProjectRepairListResult extends BaseResultBean {

    private List<MProjectRepairData> data;

    public List<MProjectRepairData> getData() {
        return data;
    }

    public void setData(List<MProjectRepairData> data) {
        this.data = data;
    }
}
