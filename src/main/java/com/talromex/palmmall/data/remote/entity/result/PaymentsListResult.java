/*
 * Adds to BaseResultBean a data field holding a list of Payments; it is null until setData runs
 * and is kept by reference.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.sale.Payments;

import java.util.List;

/**
 * 付款方式列表响应实体
 */
public class PaymentsListResult extends BaseResultBean {

    private List<Payments> data;

    public List<Payments> getData() {
        return data;
    }

    public void setData(List<Payments> data) {
        this.data = data;
    }
}
