/*
 * Pairs paging ints with a nested FilterBean holding one store UUID, one contract UUID and a
 * keyword for a paged product query. It has the same shape as QueryOrderCondition, but its filter
 * takes a single contract string rather than a list. The filter is null until setFilter is called.
 */
package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 商品查询条件
 */
public class QueryProductCondition {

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
        private String contractUuid;

        /** 关键字 */
        private String keyword;

        public String getStoreUuid() {
            return storeUuid;
        }

        public void setStoreUuid(String storeUuid) {
            this.storeUuid = storeUuid;
        }

        /**
         * One contract UUID, not a list; null until set.
         */
        public String getContractUuid() {
            return contractUuid;
        }

        public void setContractUuid(String contractUuid) {
            this.contractUuid = contractUuid;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
