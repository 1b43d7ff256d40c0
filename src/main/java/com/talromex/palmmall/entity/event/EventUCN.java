/*
 * Pairs a UCN with a free-text describe string; the accessors only store and return them.
 */
package com.talromex.palmmall.entity.event;

import com.talromex.palmmall.entity.UCN;

/**
 * 事件统一实体类
 */

@SuppressWarnings("unused")
public class EventUCN {
    /**
     * Public string constants for callers; nothing in this class reads them or checks describe
     * against them.
     */
    public static final String TENANT = "Tenant";
    public static final String POSITIONS = "positions";
    public static final String BRAND = "brand";
    /**
     * 租户
     */
    private UCN ucn;
    /**
     * 描述标识
     */
    private String describe;

    public UCN getUcn() {
        return ucn;
    }

    public void setUcn(UCN ucn) {
        this.ucn = ucn;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

}
