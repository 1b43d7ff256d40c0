/*
 * Response for order details, carrying a HistoryOrder as data beside the BaseResultBean fields.
 * The data stays null until it is set.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.furniture.HistoryOrder;

/**
 * 订单详情响应实体
 */
public class OrderDetailResultBean extends BaseResultBean {

    /**
     * 订单对象
     */
    private HistoryOrder data;

    public HistoryOrder getData() {
        return data;
    }

    public void setData(HistoryOrder data) {
        this.data = data;
    }
}
