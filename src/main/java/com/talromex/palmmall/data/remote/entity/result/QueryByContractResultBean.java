/*
 * Response for a detail query by contract, holding one BillDetail as data beside the
 * BaseResultBean fields, null until setData is called.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.bill.BillDetail;

/**
 *  按合同查询明细响应
 */
public class QueryByContractResultBean extends BaseResultBean {

    private BillDetail data;

    public BillDetail getData() {
        return data;
    }

    public void setData(BillDetail data) {
        this.data = data;
    }
}
