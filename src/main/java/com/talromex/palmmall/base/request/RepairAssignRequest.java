/*
 * Carries a dispatch reminder for a repair bill: the bill and task UUIDs, the user currently due
 * to handle it and the operator who sends it. All four values are plain fields with bare accessors
 * and no checks.
 */
package com.talromex.palmmall.base.request;

import com.talromex.palmmall.entity.UCN;

/**
 * 派工提醒请求体
 */
public class RepairAssignRequest {


    /**
     * 单据UUID
     */
    private String billUuid;

    /**
     * 任务UUID
     */
    private String taskUuid;

    /**
     * 当前待处理人
     */
    private UCN user;

    /**
     * 操作人
     */
    private UCN operatorUser;

    public String getBillUuid() {
        return billUuid;
    }

    public void setBillUuid(String billUuid) {
        this.billUuid = billUuid;
    }

    public String getTaskUuid() {
        return taskUuid;
    }

    public void setTaskUuid(String taskUuid) {
        this.taskUuid = taskUuid;
    }

    /**
     * The pending handler, kept apart from operatorUser, which records who performs the operation.
     */
    public UCN getUser() {
        return user;
    }

    public void setUser(UCN user) {
        this.user = user;
    }

    public UCN getOperatorUser() {
        return operatorUser;
    }

    public void setOperatorUser(UCN operatorUser) {
        this.operatorUser = operatorUser;
    }
}
