package com.talromex.palmmall.entity.meterpay;

import com.talromex.palmmall.entity.QueryOrder;

/**
 * 电费充值记录查询条件
 */
public class queryEleChargesRequest {

    private int page;
    private int pageSize;
    private QueryOrder order;
    private String userNumberEquals;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public QueryOrder getOrder() {
        return order;
    }

    public void setOrder(QueryOrder order) {
        this.order = order;
    }

    public String getUserNumberEquals() {
        return userNumberEquals;
    }

    public void setUserNumberEquals(String userNumberEquals) {
        this.userNumberEquals = userNumberEquals;
    }
}
