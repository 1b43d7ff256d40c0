/*
 * Response wrapper extending BaseResultBean whose data payload is a single EleChargesDataList
 * object.
 */
package com.talromex.palmmall.entity.meterpay;

import com.talromex.palmmall.base.BaseResultBean;

public class EleChargesDataResult extends BaseResultBean {

    private EleChargesDataList data;

    public EleChargesDataList getData() {
        return data;
    }

    public void setData(EleChargesDataList data) {
        this.data = data;
    }

}
