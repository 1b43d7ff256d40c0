/*
 * Response of a sale-input list query. It carries the base result fields inherited from
 * BaseResultBean, plus a data object whose records list holds the SaleInputData rows.
 */
package com.talromex.palmmall.entity.sale;

import com.talromex.palmmall.base.BaseResultBean;

import java.util.List;

/**
 * 销售录入单查询结果
 */
public class SaleInputListResult extends BaseResultBean {

    private SaleInputListData data;

    public SaleInputListData getData() {
        return data;
    }

    public void setData(SaleInputListData data) {
        this.data = data;
    }

    public static class SaleInputListData {

        /**
         * Stays null until setRecords is called, so readers must allow for a missing list.
         */
        private List<SaleInputData> records;

        public List<SaleInputData> getRecords() {
            return records;
        }

        public void setRecords(List<SaleInputData> records) {
            this.records = records;
        }
    }
}
