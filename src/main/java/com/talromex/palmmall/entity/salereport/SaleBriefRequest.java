/*
 * Query conditions for a sales brief, held as three plain strings. The date is kept as text, so
 * its format is whatever the caller sets. Nothing here parses or checks it.
 */
package com.talromex.palmmall.entity.salereport;

/**
 * 销售简报查询条件: 日期, 门店, 合作方式
 */
public class SaleBriefRequest {

    private String date;
    private String storeId;
    private String cooperationType;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(String cooperationType) {
        this.cooperationType = cooperationType;
    }
}
