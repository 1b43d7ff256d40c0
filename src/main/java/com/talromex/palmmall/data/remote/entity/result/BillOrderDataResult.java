/*
 * Wraps a BillOrderData as the data payload of a bill query response, on top of whatever
 * BaseResultBean carries. The data stays null until it is set.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.bill.BillOrderData;

/**
 * 账单查询响应实体
 */
public class BillOrderDataResult extends BaseResultBean{

    /**
     * 票据对象
     */
    private BillOrderData data;

    public BillOrderData getData() {
        return data;
    }

    public void setData(BillOrderData data) {
        this.data = data;
    }
}
