/*
 * Identifies a source bill by uuid, bill number and type, all three supplied together through the
 * only constructor. There is no no-argument constructor, so instances are created with all values
 * and adjusted afterwards through setters.
 */
package com.talromex.palmmall.model;

import java.io.Serializable;

/**
 * 来源单据
 */
public class SourceBillBean implements Serializable {

    private String uuid;

    /** 单据编号 */
    private String billNumber;

    /** 单据类型 */
    private String billType;

    public SourceBillBean(String uuid, String billNumber, String billType) {
        this.uuid = uuid;
        this.billNumber = billNumber;
        this.billType = billType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }
}
