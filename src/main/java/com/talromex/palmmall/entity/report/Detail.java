/*
 * Holds one row of sales figures tied to a UCN value, read and written as JSON through Jackson
 * 1.x; ReportStores keeps a list of these under each store. Every field is a plain double, so a
 * key missing from the input leaves it at 0.0.
 */
package com.talromex.palmmall.entity.report;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 销售报表详情
 */
public class Detail implements Serializable {

    private double sales;        //今日销售额，总额
    private UCN ucn;
    /**
     * Jackson reads and writes this field under the camel-case key "salePerArea" instead of its
     * lower-case Java name; the two annotated fields below work the same way.
     */
    @JsonProperty("salePerArea")
    private double saleperarea;  //平米销售额
    @JsonProperty("compLastCalcRate")
    private double complastcalcrate;  //销售环比
    @JsonProperty("salesPerDay")
    private double salesperday; //日均销售额

    public double getSales() {
        return sales;
    }

    public void setSales(double sales) {
        this.sales = sales;
    }

    public UCN getUcn() {
        return ucn;
    }

    public void setUcn(UCN ucn) {
        this.ucn = ucn;
    }

    public double getSaleperarea() {
        return saleperarea;
    }

    public void setSaleperarea(double saleperarea) {
        this.saleperarea = saleperarea;
    }

    public double getComplastcalcrate() {
        return complastcalcrate;
    }

    public void setComplastcalcrate(double complastcalcrate) {
        this.complastcalcrate = complastcalcrate;
    }

    public double getSalesperday() {
        return salesperday;
    }

    public void setSalesperday(double salesperday) {
        this.salesperday = salesperday;
    }
}
