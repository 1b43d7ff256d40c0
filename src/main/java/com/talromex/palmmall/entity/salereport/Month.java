/*
 * Plain serializable year-month pair shared by SaleSummaryRequest and SummaryData. No range check
 * is made, so any int value is stored as given.
 */
package com.talromex.palmmall.entity.salereport;

import java.io.Serializable;

/**
 * 年月 (month 从 1 开始)
 */
public class Month implements Serializable {

    private int year;
    private int month;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
