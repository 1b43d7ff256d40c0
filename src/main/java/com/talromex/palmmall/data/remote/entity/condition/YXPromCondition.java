/*
 * Wraps a nested Filter holding a list of contract UUIDs for a promotion query. The filter and its
 * list both start null, so an unset condition carries no contracts.
 */
package com.talromex.palmmall.data.remote.entity.condition;

import java.util.List;

/**
 * 促销活动查询条件
 */
public class YXPromCondition {

    /** 过滤条件 */
    private Filter filter;

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * 过滤条件
     */
    public static class Filter {

        /** 合同UUID */
        private List<String> contracts;

        public List<String> getContracts() {
            return contracts;
        }

        public void setContracts(List<String> contracts) {
            this.contracts = contracts;
        }
    }
}
