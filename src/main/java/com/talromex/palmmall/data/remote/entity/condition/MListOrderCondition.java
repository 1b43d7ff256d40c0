/*
 * Extends the shared store and user-group filter with paging, a time window, a state, a keyword
 * and a nested ParamsBean of extra flags for listing bills. The inherited stores and user groups
 * plus these fields make up one query object. The int page and pageSize default to 0 when never
 * set, and every string or object field defaults to null.
 */
package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 单据列表查询条件
 */
public class MListOrderCondition extends MStoresAndGroupsCondition {

    /** 页码 */
    private int page;

    /** 每页条数 */
    private int pageSize;

    /** 开始时间 */
    private String beginTime;

    /** 结束时间 */
    private String endTime;

    /** 状态 */
    private String state;

    /** 关键字 */
    private String keyword;

    /** 附加参数 */
    private ParamsBean params;

    /**
     * Returns 0 if setPage was never called; no range check is made here or in the setter.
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

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Null until setParams is called, so callers reading the nested flags must check for null
     * first.
     */
    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * 附加参数
     */
    public static class ParamsBean {

        /** 是否只看与我相关 */
        private boolean aboutMine;

        /** 用户 */
        private String userId;

        /** 来源 */
        private String source;

        /** 是否正常 */
        private Boolean normal;

        /** 服务类型 */
        private String serviceType;

        /**
         * A primitive boolean, so it reads false when unset and cannot express that no choice was
         * given.
         */
        public boolean isAboutMine() {
            return aboutMine;
        }

        public void setAboutMine(boolean aboutMine) {
            this.aboutMine = aboutMine;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * A boxed Boolean has three states: null when unset, true or false. Unboxing a null result
         * into a primitive boolean throws NullPointerException.
         */
        public Boolean getNormal() {
            return normal;
        }

        public void setNormal(Boolean normal) {
            this.normal = normal;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }
    }
}
