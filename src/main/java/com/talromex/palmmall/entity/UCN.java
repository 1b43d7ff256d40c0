/*
 * Carries a uuid, code and name and is the base of Contract, Subject and Products.CategoryBean,
 * which add nothing; BrandData and ContractResultBean build fresh instances of it from their own
 * fields.
 */
package com.talromex.palmmall.entity;

import java.io.Serializable;

/**
 * 通用的 uuid/代码/名称 三元组 (门店, 租户, 合同, 人员, 设备...)
 */
public class UCN implements Serializable {

    /**
     * UCN overrides neither equals nor hashCode, so two instances with the same uuid compare
     * unequal; compare getUuid values instead.
     */
    private String uuid;
    private String code;
    private String name;

    public UCN() {
    }

    public UCN(String uuid, String code, String name) {
        this.uuid = uuid;
        this.code = code;
        this.name = name;
    }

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
}
