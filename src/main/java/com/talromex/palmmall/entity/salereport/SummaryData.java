/*
 * One serializable row of the operating summary: the owner, the month, and three sales amounts to
 * compare against each other.
 */
package com.talromex.palmmall.entity.salereport;

import java.io.Serializable;

/**
 * 经营汇总的一行: 所属 (总部/门店/商户), 月份, 本月、上月、去年同期销售额
 */
public class SummaryData implements Serializable {

    private String owner;
    private Month month;
    /**
     * Amounts are primitive doubles, so an unset amount reads as 0.0 and cannot be told apart from
     * a real zero.
     */
    private double currentMonth;
    private double lastMonth;
    private double lastYear;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Month getMonth() {
        return month;
    }

    public void setMonth(Month month) {
        this.month = month;
    }

    public double getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(double currentMonth) {
        this.currentMonth = currentMonth;
    }

    public double getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(double lastMonth) {
        this.lastMonth = lastMonth;
    }

    public double getLastYear() {
        return lastYear;
    }

    public void setLastYear(double lastYear) {
        this.lastYear = lastYear;
    }
}
