/*
 * Bundles a start date, an end date and a list of store UUIDs for a group sales summary request.
 * The dates stay as strings with no format check. The store list is kept by reference, so later
 * changes to the caller's list show up here.
 */
package com.talromex.palmmall.data.remote.entity.condition;

import java.util.List;

/**
 * 集团销售概况条件
 */
public class GroupSalesBriefCondition {

    /** 开始日期 */
    private String startDate;

    /** 结束日期 */
    private String endDate;

    /** 门店UUID */
    private List<String> storeIds;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<String> getStoreIds() {
        return storeIds;
    }

    public void setStoreIds(List<String> storeIds) {
        this.storeIds = storeIds;
    }
}
