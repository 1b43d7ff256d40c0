/*
 * Adds paging, a DateRange, an about-mine flag with a user id, a process state and a keyword to
 * the inherited store and user-group filter for querying operations inspections. Paging ints
 * default to 0 and object fields to null. Unlike MListOrderCondition, the time window is one
 * DateRange object rather than two strings.
 */
package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 运营巡检查询条件
 */
public class OperInspectionQueryCondition extends MStoresAndGroupsCondition {

    /** 页码 */
    private int page;

    /** 每页条数 */
    private int pageSize;

    /** 时间范围 */
    private DateRange dateRange;

    /** 是否只看与我相关 */
    private boolean aboutMine;

    /** 用户 */
    private String userId;

    /** 流程状态 */
    private String bpmOutgoingState;

    /** 关键字 */
    private String keyword;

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
     * Null when no range was set, and a set DateRange may itself hold a null begin or end string.
     */
    public DateRange getDateRange() {
        return dateRange;
    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    /**
     * Primitive boolean, so it reads false until set.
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

    public String getBpmOutgoingState() {
        return bpmOutgoingState;
    }

    public void setBpmOutgoingState(String bpmOutgoingState) {
        this.bpmOutgoingState = bpmOutgoingState;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
