/*
 * Holds a sales summary: total sales, sales per area, comparison rates against last week, month
 * and year, the unit those figures use, and a per-store breakdown in stores. Jackson maps the
 * camel-case JSON keys onto the lower-case fields through @JsonProperty. Numbers left out of the
 * input stay 0.0.
 */
package com.talromex.palmmall.entity.report;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ReportData implements Serializable{

    /**
     * Stored as received; no figure in this class is converted by it.
     */
    @JsonProperty("calcUnit")
    private String calcunit; //计算单位

    @JsonProperty("compLastWeekRate")
    private double complastweekrate; //同比(环比)

    @JsonProperty("compLastMonthRate")
    private double complastmonthrate;

    /**
     * Each rate is a plain double, so a missing comparison reads the same as a real 0.0 change.
     */
    @JsonProperty("compLastYearRate")
    private double complastyearrate;

    private double sales;     //总销售额

    @JsonProperty("salePerArea")
    private double saleperarea; //平米销售额

    /**
     * Has no annotation, so its JSON key is "stores". Each entry is a ReportStores that nests its
     * own Detail rows, giving three levels: summary, store, then detail.
     */
    private List<ReportStores> stores;

    public String getCalcunit() {
        return calcunit;
    }

    public void setCalcunit(String calcunit) {
        this.calcunit = calcunit;
    }

    public double getComplastweekrate() {
        return complastweekrate;
    }

    public void setComplastweekrate(double complastweekrate) {
        this.complastweekrate = complastweekrate;
    }

    public double getComplastmonthrate() {
        return complastmonthrate;
    }

    public void setComplastmonthrate(double complastmonthrate) {
        this.complastmonthrate = complastmonthrate;
    }

    public double getComplastyearrate() {
        return complastyearrate;
    }

    public void setComplastyearrate(double complastyearrate) {
        this.complastyearrate = complastyearrate;
    }

    public double getSales() {
        return sales;
    }

    public void setSales(double sales) {
        this.sales = sales;
    }

    public double getSaleperarea() {
        return saleperarea;
    }

    public void setSaleperarea(double saleperarea) {
        this.saleperarea = saleperarea;
    }

    public List<ReportStores> getStores() {
        return stores;
    }

    public void setStores(List<ReportStores> stores) {
        this.stores = stores;
    }
}
