/*
 * Adds to BaseResultBean a data field holding a list of ServiceBillData entries; it is null until
 * setData runs and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.ServiceBillData;

import java.util.List;

/**
 * 服务单列表响应实体
 */
public class ServiceBillListResult extends BaseResultBean {

    private List<ServiceBillData> data;

    public List<ServiceBillData> getData() {
        return data;
    }

    public void setData(List<ServiceBillData> data) {
        this.data = data;
    }
}
