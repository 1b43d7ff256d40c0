package com.talromex.palmmall.entity.sale;

import java.util.List;

/**
 * 某日的历史销售: 日期, 销售总额, 各付款方式的金额
 */
public class SaleHisResultBean {

    private String date;
    private double total;
    private List<Payments> details;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public List<Payments> getDetails() {
        return details;
    }

    public void setDetails(List<Payments> details) {
        this.details = details;
    }
}
