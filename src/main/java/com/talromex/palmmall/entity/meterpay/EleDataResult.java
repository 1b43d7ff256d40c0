/*
 * Response wrapper extending BaseResultBean with one EleData object as its data payload.
 */
package com.talromex.palmmall.entity.meterpay;

import com.talromex.palmmall.base.BaseResultBean;

public class EleDataResult extends BaseResultBean {

    private EleData data;

    public EleData getData() {
        return data;
    }

    public void setData(EleData data) {
        this.data = data;
    }

}
