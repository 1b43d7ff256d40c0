/*
 * Response for a work order that adds one MWorkOrderData payload to BaseResultBean, through a
 * plain getter and setter with no copying.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MWorkOrderData;

/**
 * 工单响应实体
 */
public class MWorkOrderDataResult extends BaseResultBean{

    /**
     * 票据对象
     */
    private MWorkOrderData data;

    public MWorkOrderData getData() {
        return data;
    }

    public void setData(MWorkOrderData data) {
        this.data = data;
    }
}
