/*
 * Response for a complaint that adds one MComplaintData payload to BaseResultBean, through a
 * getter and setter pair that does not copy it.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MComplaintData;

/**
 * 投诉响应实体
 */
public class MComplaintDataResult extends BaseResultBean{

    /**
     * 票据对象
     */
    private MComplaintData data;

    public MComplaintData getData() {
        return data;
    }

    public void setData(MComplaintData data) {
        this.data = data;
    }
}
