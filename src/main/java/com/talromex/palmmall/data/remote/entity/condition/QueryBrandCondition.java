/*
 * Collects paging, a QueryOrder sort, a list of states, a business type UUID, a brand grade, store
 * UUIDs and a keyword for a paged brand query. Unlike the conditions built on the shared store and
 * group base, it keeps its own stores list and has no user groups. Paging ints start at 0 and the
 * rest start null.
 */
package com.talromex.palmmall.data.remote.entity.condition;

import com.talromex.palmmall.entity.QueryOrder;

import java.util.List;

/**
 * 品牌查询条件
 */
public class QueryBrandCondition {

    /** 页码 */
    private int page;

    /** 每页条数 */
    private int pageSize;

    /** 排序 */
    private QueryOrder order;

    /** 状态 */
    private List<String> states;

    /** 业态UUID */
    private String bizTypeUuid;

    /** 品牌等级 */
    private String brandGrade;

    /** 门店UUID */
    private List<String> stores;

    /** 关键字 */
    private String keyword;

    /**
     * Returns 0 if never set; neither page nor pageSize is checked for negatives or against the
     * other.
     */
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

    /**
     * States are a list, so several can be passed at once, and the list is stored by reference.
     */
    public List<String> getStates() {
        return states;
    }

    public void setStates(List<String> states) {
        this.states = states;
    }

    public String getBizTypeUuid() {
        return bizTypeUuid;
    }

    public void setBizTypeUuid(String bizTypeUuid) {
        this.bizTypeUuid = bizTypeUuid;
    }

    public String getBrandGrade() {
        return brandGrade;
    }

    public void setBrandGrade(String brandGrade) {
        this.brandGrade = brandGrade;
    }

    public List<String> getStores() {
        return stores;
    }

    public void setStores(List<String> stores) {
        this.stores = stores;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
