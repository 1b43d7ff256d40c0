/*
 * Collects the filters for a store sales summary request as plain strings: a begin and end date, a
 * store id, a range type and a single date.
 */
package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 商户销售概况对象
 */
public class StoreSalesBriefCondition {
    /**
     * The dates are kept as strings with no parsing or validation here, so their format is
     * whatever the caller writes.
     */
    private String salesBeginDate;
    private String salesEndDate;
    private String storeId;
    /**
     * dateRangeType and date are separate from the begin and end pair, and nothing in this class
     * keeps the two consistent.
     */
    private String dateRangeType;
    private String date;

    public String getSalesBeginDate() {
        return salesBeginDate;
    }

    public void setSalesBeginDate(String salesBeginDate) {
        this.salesBeginDate = salesBeginDate;
    }

    public String getSalesEndDate() {
        return salesEndDate;
    }

    public void setSalesEndDate(String salesEndDate) {
        this.salesEndDate = salesEndDate;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getDateRangeType() {
        return dateRangeType;
    }

    public void setDateRangeType(String dateRangeType) {
        this.dateRangeType = dateRangeType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
