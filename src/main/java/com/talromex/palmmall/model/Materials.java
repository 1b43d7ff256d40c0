/*
 * Describes one stock material: identity fields, specification, unit price and quantity in stock.
 * Price and quantity are primitive doubles, so an unset value reads as 0 rather than null.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;

/**
 * 物料
 */
public class Materials implements Serializable {

    private String uuid;

    /** 代码 */
    private String code;

    /** 名称 */
    private String name;

    /** 规格 */
    private String specification;

    /** 单价 */
    private double price;

    /** 库存数量 */
    private double qty;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    /**
     * Builds a new UCN from the current uuid, code and name on each call, so later changes to
     * those fields show up in the next result but not in UCNs returned earlier.
     */
    public UCN getMaterialUCN() {
        return new UCN(uuid, code, name);
    }
}
