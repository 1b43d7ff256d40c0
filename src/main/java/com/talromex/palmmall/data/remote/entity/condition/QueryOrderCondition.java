/*
 * Wraps paging ints and a nested FilterBean for querying orders; the filter holds a store UUID, a
 * list of contract UUIDs and a creator code. The filter is a separate object, so callers fill it
 * and pass it to setFilter, and until then getFilter returns null.
 */
package com.talromex.palmmall.data.remote.entity.condition;

import java.util.List;

/**
 * 订单查询条件
 */
public class QueryOrderCondition {

    /** 页码 */
    private int page;

    /** 每页条数 */
    private int pageSize;

    /** 过滤条件 */
    private FilterBean filter;

    /**
     * Returns 0 when never set.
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

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    /**
     * 过滤条件
     */
    public static class FilterBean {

        /** 门店UUID */
        private String storeUuid;

        /** 合同UUID */
        private List<String> contracts;

        /** 下单人代码 */
        private String creatorCode;

        public String getStoreUuid() {
            return storeUuid;
        }

        public void setStoreUuid(String storeUuid) {
            this.storeUuid = storeUuid;
        }

        /**
         * Contracts are a list, so several can be given at once, while the store is a single UUID
         * string.
         */
        public List<String> getContracts() {
            return contracts;
        }

        public void setContracts(List<String> contracts) {
            this.contracts = contracts;
        }

        public String getCreatorCode() {
            return creatorCode;
        }

        public void setCreatorCode(String creatorCode) {
            this.creatorCode = creatorCode;
        }
    }
}
