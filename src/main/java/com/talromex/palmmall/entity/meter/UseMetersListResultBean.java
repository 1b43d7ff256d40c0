/*
 * Response wrapper that extends BaseResultBean and carries a list of MUseMeters as its data
 * payload.
 */
package com.talromex.palmmall.entity.meter;

import com.talromex.palmmall.base.BaseResultBean;

import java.util.List;

public class UseMetersListResultBean extends BaseResultBean {

    private List<MUseMeters> data;

    public List<MUseMeters> getData() {
        return data;
    }

    public void setData(List<MUseMeters> data) {
        this.data = data;
    }

}
