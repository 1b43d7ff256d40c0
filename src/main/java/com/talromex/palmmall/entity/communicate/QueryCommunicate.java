/*
 * Collects the criteria for a paged search of communication records: page number and size, a
 * keyword, stores, user groups, a sort order, and an optional brand and counterpart. The fields
 * are set one by one through setters.
 */
package com.talromex.palmmall.entity.communicate;

import com.talromex.palmmall.entity.QueryOrder;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.login.UserGroup;

import java.util.List;

/**
 * 沟通记录查询条件
 */
public class QueryCommunicate {

    /**
     * page and pageSize are ints that read 0 when never set; the class itself applies no default
     * or range.
     */
    private int page;
    private int pageSize;
    private String keyword;
    /**
     * stores holds plain strings, while brand and counterpart below take whole UCN objects.
     */
    private List<String> stores;
    private List<UserGroup> userGroups;
    private QueryOrder order;
    private UCN brand;
    private UCN counterpart;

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public QueryOrder getOrder() {
        return order;
    }

    public void setOrder(QueryOrder order) {
        this.order = order;
    }

    public UCN getBrand() {
        return brand;
    }

    public void setBrand(UCN brand) {
        this.brand = brand;
    }

    public UCN getCounterpart() {
        return counterpart;
    }

    public void setCounterpart(UCN counterpart) {
        this.counterpart = counterpart;
    }
}
