/*
 * Request body for one store's summary data, carrying that store's code.
 */
package com.talromex.palmmall.model;

/**
 * 门店首页数据请求参数
 */
public class StoreBriefParam {

    /** 门店代码 */
    private String storeId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
