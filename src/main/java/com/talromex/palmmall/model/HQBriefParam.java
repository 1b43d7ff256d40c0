/*
 * Request body for the head-office summary data, carrying the list of store codes to include.
 */
package com.talromex.palmmall.model;

import java.util.List;

/**
 * 集团首页数据请求参数
 */
public class HQBriefParam {

    /** 门店代码 */
    private List<String> storeIds;

    public List<String> getStoreIds() {
        return storeIds;
    }

    public void setStoreIds(List<String> storeIds) {
        this.storeIds = storeIds;
    }
}
