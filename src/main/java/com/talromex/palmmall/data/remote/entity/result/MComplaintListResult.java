/*
 * Adds to BaseResultBean a data field holding a list of MComplaintData entries; it is null until
 * setData runs and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MComplaintData;

import java.util.List;

/**
 * 投诉单列表响应实体
 */
public class MComplaintListResult extends BaseResultBean {

    private List<MComplaintData> data;

    public List<MComplaintData> getData() {
        return data;
    }

    public void setData(List<MComplaintData> data) {
        this.data = data;
    }
}
