/*
 * Adds to BaseResultBean a nested Data object whose records list holds HistoryOrder entries.
 * Reading orders therefore takes two steps, getData then getRecords, and either step can return
 * null.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.furniture.HistoryOrder;

import java.util.List;

/**
 * 查询订单响应
 */
public class OrdersResultBean extends BaseResultBean {

    /** 订单分页数据 */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 订单分页数据
     */
    public static class Data {

        /** 订单 */
        private List<HistoryOrder> records;

        /**
         * Null until setRecords is called, even when the enclosing Data exists.
         */
        public List<HistoryOrder> getRecords() {
            return records;
        }

        public void setRecords(List<HistoryOrder> records) {
            this.records = records;
        }
    }
}
