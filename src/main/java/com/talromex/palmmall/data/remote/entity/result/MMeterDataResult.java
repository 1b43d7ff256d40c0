/*
 * Response for a meter reading that adds one MMeterData payload to BaseResultBean. The data is
 * null until setData is called.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MMeterData;

/**
 * 抄表响应实体
 */
public class MMeterDataResult extends BaseResultBean{

    /**
     * 抄表对象
     */
    private MMeterData data;

    public MMeterData getData() {
        return data;
    }

    public void setData(MMeterData data) {
        this.data = data;
    }
}
