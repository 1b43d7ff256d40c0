/*
 * Holds one store's row in a sales report: the Store, its totals and rates, and a list of Detail
 * rows beneath it. Because it extends ReportBase, it carries an expand flag that starts true, so
 * the row is open until changeExpend is called. Unlike OrgCompass, collapsing here keeps the child
 * list.
 */
package com.talromex.palmmall.entity.report;

import com.talromex.palmmall.entity.login.Store;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Only this class is Serializable, not ReportBase. Java serialization therefore does not write
 * isExpend, and after deserialization ReportBase's constructor resets the flag to true.
 */
public class ReportStores extends ReportBase implements Serializable{

    /**
     * 门店信息
     */
    private Store store ;

    /**
     * 今日销售额，总额
     */
    private double sales;

    /**
     * 平米销售额
     */
    @JsonProperty("salePerArea")
    private double saleperarea;
    /**
     * 日均销售额
     */
    @JsonProperty("salesPerDay")
    private double salesperday;

    /**
     * 销售环比
     */
    @JsonProperty("compLastCalcRate")
    private double complastcalcrate;  //销售环比

    /**
     * 业态合同
     */
    private List<Detail> details;

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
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

    public double getSalesperday() {
        return salesperday;
    }

    public void setSalesperday(double salesperday) {
        this.salesperday = salesperday;
    }

    public double getComplastcalcrate() {
        return complastcalcrate;
    }

    public void setComplastcalcrate(double complastcalcrate) {
        this.complastcalcrate = complastcalcrate;
    }

    /**
     * Returns the live list, which is null until setDetails is called.
     */
    public List<Detail> getDetails() {
        return details;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }
}
