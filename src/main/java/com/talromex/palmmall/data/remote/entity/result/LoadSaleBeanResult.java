/*
 * Response for one sales record's details, holding a SaleInputData as data beside the
 * BaseResultBean fields. getData returns the stored object itself.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.sale.SaleInputData;

/**
 * 销售流水详情响应实体
 */
public class LoadSaleBeanResult extends BaseResultBean {

    /**
     * 销售流水对象
     */
    private SaleInputData data;

    public SaleInputData getData() {
        return data;
    }

    public void setData(SaleInputData data) {
        this.data = data;
    }
}
