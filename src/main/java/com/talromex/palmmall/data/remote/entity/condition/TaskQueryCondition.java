/*
 * Holds paging, a user id, a task type, a bill type and a title fragment for a paged to-do task
 * query. Paging ints default to 0 and the strings to null.
 */
package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 待办任务查询条件
 */
public class TaskQueryCondition {

    /** 页码 */
    private int page;

    /** 每页条数 */
    private int pageSize;

    /** 用户 */
    private String userId;

    /** 任务类型 */
    private String taskType;

    /** 单据类型(流程定义) */
    private String billType;

    /** 任务标题 */
    private String taskTitleLike;

    /**
     * Returns 0 if setPage was never called.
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    /**
     * Stored as given; no wildcard is added and no trimming is done here.
     */
    public String getTaskTitleLike() {
        return taskTitleLike;
    }

    public void setTaskTitleLike(String taskTitleLike) {
        this.taskTitleLike = taskTitleLike;
    }
}
