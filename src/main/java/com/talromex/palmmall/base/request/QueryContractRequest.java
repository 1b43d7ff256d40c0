/*
 * Request body for the contract query. It holds int paging, an optional keyword and store UUIDs,
 * with no checks in any setter.
 */
package com.talromex.palmmall.base.request;

import java.util.List;

/**
 * 合同查询请求体
 */
public class QueryContractRequest {

    /** 页码 */
    private int page;

    /** 每页条数 */
    private int pageSize;

    /** 关键字 */
    private String keyword;

    /** 门店UUID */
    private List<String> stores;

    /**
     * An int that defaults to 0 when the caller never sets it.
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
}
