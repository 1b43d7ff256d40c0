/*
 * Response for a service bill that adds one ServiceBillData payload to BaseResultBean, through a
 * plain getter and setter that do not copy it.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.ServiceBillData;

/**
 * 服务单响应实体
 */
public class ServiceBillDataResult extends BaseResultBean{

    /**
     * 票据对象
     */
    private ServiceBillData data;

    public ServiceBillData getData() {
        return data;
    }

    public void setData(ServiceBillData data) {
        this.data = data;
    }
}
