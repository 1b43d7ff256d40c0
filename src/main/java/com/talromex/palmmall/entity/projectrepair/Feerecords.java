package com.talromex.palmmall.entity.projectrepair;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;

/**
 * 维修费用记录: 材料, 单价, 数量, 金额
 */
public class Feerecords implements Serializable {

    private UCN material;
    private double price;
    private double qty;
    private double total;

    public UCN getMaterial() {
        return material;
    }

    public void setMaterial(UCN material) {
        this.material = material;
    }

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
