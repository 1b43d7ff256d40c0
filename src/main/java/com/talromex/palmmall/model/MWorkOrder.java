/*
 * Links a bill to a work order by that order's uuid and bill number; the constructor sets both
 * together, and the setters can change them later.
 */
package com.talromex.palmmall.model;

import java.io.Serializable;

/**
 * 关联工单
 */
public class MWorkOrder implements Serializable {

    private String uuid;

    /** 单据编号 */
    private String billNumber;

    public MWorkOrder(String uuid, String billNumber) {
        this.uuid = uuid;
        this.billNumber = billNumber;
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
}
