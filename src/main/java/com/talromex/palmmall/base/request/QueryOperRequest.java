/*
 * Request body for the operation inspection record query. It holds int paging, a document-state
 * filter, a QueryOrder sort, and store and user-group filters. Fields default to 0 or null until
 * their setters are called.
 */
package com.talromex.palmmall.base.request;

import com.talromex.palmmall.entity.QueryOrder;
import com.talromex.palmmall.entity.login.UserGroup;

import java.util.List;

/**
 * 运营巡检记录查询请求体
 */
public class QueryOperRequest {

    /** 页码 */
    private int page;

    /** 每页条数 */
    private int pageSize;

    /** 单据状态 */
    private String bizState;

    /** 排序 */
    private QueryOrder order;

    /** 门店UUID */
    private List<String> stores;

    /** 用户组 */
    private List<UserGroup> userGroups;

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

    /**
     * Kept as a raw string, so the caller supplies the exact state value.
     */
    public String getBizState() {
        return bizState;
    }

    public void setBizState(String bizState) {
        this.bizState = bizState;
    }

    public QueryOrder getOrder() {
        return order;
    }

    /**
     * Takes a QueryOrder object, or null when no sort is set.
     */
    public void setOrder(QueryOrder order) {
        this.order = order;
    }

    public List<String> getStores() {
        return stores;
    }

    public void setStores(List<String> stores) {
        this.stores = stores;
    }

    public List<UserGroup> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<UserGroup> userGroups) {
        this.userGroups = userGroups;
    }
}
