/*
 * Extends the project-repair fee record with a fee subject, a warehouse, a specification and the
 * quantity in stock. The no-argument constructor leaves everything unset for filling through
 * setters, and the four-argument one builds a fixed fee line in one step.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.projectrepair.Feerecords;

/**
 * 工程维修的费用记录: 与 Feerecords (材料, 单价, 数量, 金额) 相同, 另带科目、仓库、规格和库存数量
 */
public class FeeRecordsBean extends Feerecords {

    /** 科目 */
    private AccountSubject subject;

    /** 仓库 */
    private UCN warehouse;

    /** 规格 */
    private String specification;

    /** 库存数量 */
    private Double warehouseQty;

    public FeeRecordsBean() {
    }

    /**
     * 固定费用 (人工费、配件费): 金额 = 单价 * 数量
     */
    public FeeRecordsBean(AccountSubject subject, UCN material, double qty, double price) {
        this.subject = subject;
        setMaterial(material);
        setQty(qty);
        setPrice(price);
        // The total is computed here from the given values, for example price 50 and qty 3 give
        // 150, and this constructor sets it only once.
        setTotal(price * qty);
    }

    public AccountSubject getSubject() {
        return subject;
    }

    public void setSubject(AccountSubject subject) {
        this.subject = subject;
    }

    public UCN getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(UCN warehouse) {
        this.warehouse = warehouse;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Double getWarehouseQty() {
        return warehouseQty;
    }

    public void setWarehouseQty(Double warehouseQty) {
        this.warehouseQty = warehouseQty;
    }
}
