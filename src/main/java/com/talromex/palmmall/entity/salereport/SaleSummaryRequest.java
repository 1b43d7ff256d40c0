/*
 * Query conditions for the operating summary: a Month object rather than a date string, and a
 * store id. Both stay null until set.
 */
package com.talromex.palmmall.entity.salereport;

/**
 * 经营汇总查询条件: 月份, 门店
 */
public class SaleSummaryRequest {

    private Month month;
    private String storeId;

    public Month getMonth() {
        return month;
    }

    public void setMonth(Month month) {
        this.month = month;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
