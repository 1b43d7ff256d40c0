/*
 * Request body for the sales entry list query. It holds int paging, a QueryOrder sort, and
 * contract, store and user-group filters. Like QueryListRequest, it spells pagesize and usergroups
 * in lower case.
 */
package com.talromex.palmmall.base.request;

import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.QueryOrder;
import com.talromex.palmmall.entity.login.UserGroup;

import java.util.List;

/**
 * 销售录入列表查询请求体
 */
public class SaleListRequest {

    /** 页码 */
    private int page;

    /** 每页条数 */
    private int pagesize;

    /** 排序 */
    private QueryOrder order;

    /** 合同 */
    private List<UCN> contracts;

    /** 门店UUID */
    private List<String> stores;

    /** 用户组 */
    private List<UserGroup> usergroups;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public QueryOrder getOrder() {
        return order;
    }

    public void setOrder(QueryOrder order) {
        this.order = order;
    }

    /**
     * Contracts are UCN objects, while stores are plain UUID strings.
     */
    public List<UCN> getContracts() {
        return contracts;
    }

    public void setContracts(List<UCN> contracts) {
        this.contracts = contracts;
    }

    public List<String> getStores() {
        return stores;
    }

    public void setStores(List<String> stores) {
        this.stores = stores;
    }

    public List<UserGroup> getUsergroups() {
        return usergroups;
    }

    /**
     * Stores the caller's list without copying it.
     */
    public void setUsergroups(List<UserGroup> usergroups) {
        this.usergroups = usergroups;
    }
}
