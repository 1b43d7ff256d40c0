/*
 * Pairs a begin and an end date as plain strings; no parsing or ordering check is done, so the
 * format and begin-before-end are up to the caller.
 */
package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 时间范围
 */
public class DateRange {

    /** 开始时间 */
    private String beginDate;

    /** 结束时间 */
    private String endDate;

    /**
     * Stores both values as given, null included.
     */
    public DateRange(String beginDate, String endDate) {
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
