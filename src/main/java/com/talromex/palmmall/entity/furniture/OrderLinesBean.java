/*
 * Holds one order line: the product's uuid, code and name; specification, model, grade and unit;
 * the quantity, deal price, original price and line amount; and a category UCN. It implements
 * Serializable, and every field is a String, a primitive or a Serializable UCN, so a line can be
 * serialized whole.
 */
package com.talromex.palmmall.entity.furniture;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;

/**
 * 订单商品行: 商品, 规格属性, 数量, 成交单价, 原价, 金额, 商品类别
 */
public class OrderLinesBean implements Serializable {

    private String pdtUuid;
    private String code;
    private String name;
    private String specification;
    private String model;
    private String grade;
    private String unit;
    /**
     * qty is an int that defaults to 0; no setter rejects zero or negative values.
     */
    private int qty;
    /**
     * price, originalPrice and stdTotal are separate doubles; stdTotal is stored as given and not
     * computed from qty and price, so for qty 2 at price 50.0 it keeps whatever was set rather
     * than becoming 100.0.
     */
    private double price;
    private double originalPrice;
    private double stdTotal;
    private UCN category;

    public String getPdtUuid() {
        return pdtUuid;
    }

    public void setPdtUuid(String pdtUuid) {
        this.pdtUuid = pdtUuid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getStdTotal() {
        return stdTotal;
    }

    public void setStdTotal(double stdTotal) {
        this.stdTotal = stdTotal;
    }

    public UCN getCategory() {
        return category;
    }

    public void setCategory(UCN category) {
        this.category = category;
    }
}
