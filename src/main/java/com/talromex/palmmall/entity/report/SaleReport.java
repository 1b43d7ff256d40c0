/*
 * Carries one sales row keyed by a contract UCN: total sales, number of sales, two area figures
 * and a range value. With no Jackson annotations, JSON keys follow the getter names. The int and
 * double fields read 0 when not set.
 */
package com.talromex.palmmall.entity.report;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;

public class SaleReport implements Serializable {
    private double area;
    private double permArea;
    /**
     * Stored as an int with no bounds check; this class does not define what its values mean.
     */
    private int range;
    private UCN contract;
    private double salesTotal;
    private int salesCount;

    public UCN getContract() {
        return contract;
    }

    public void setContract(UCN contract) {
        this.contract = contract;
    }

    public double getSalesTotal() {
        return salesTotal;
    }

    public void setSalesTotal(double salesTotal) {
        this.salesTotal = salesTotal;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public double getPermArea() {
        return permArea;
    }

    public void setPermArea(double permArea) {
        this.permArea = permArea;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
