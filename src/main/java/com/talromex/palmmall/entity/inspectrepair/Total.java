package com.talromex.palmmall.entity.inspectrepair;

import java.io.Serializable;

/**
 * 材料费用: 单价, 数量, 金额
 */
public class Total implements Serializable {

    private double price;
    private double qty;
    private double total;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
