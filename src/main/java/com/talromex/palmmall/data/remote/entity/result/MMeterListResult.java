/*
 * Adds to BaseResultBean a data field holding a list of MMeterData; it is null until setData runs
 * and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MMeterData;

import java.util.List;

/**
 * 抄表单列表响应实体
 */
public class MMeterListResult extends BaseResultBean {

    private List<MMeterData> data;

    public List<MMeterData> getData() {
        return data;
    }

    public void setData(List<MMeterData> data) {
        this.data = data;
    }
}
