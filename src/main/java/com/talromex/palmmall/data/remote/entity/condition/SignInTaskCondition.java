/*
 * Carries the bill UUID, the task UUID and the operating user for a temporary sign-in or sign-out,
 * as a mutable bean with plain getters and setters, and any field left unset stays null.
 */
package com.talromex.palmmall.data.remote.entity.condition;

import com.talromex.palmmall.entity.UCN;

/**
 * 供临时签到、签退使用
 */
public class SignInTaskCondition {

    /**关联单据*/
    private String billUuid;

    /**关联任务uuid*/
    private String taskUuid;

    /**操作人*/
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
     * The operator is held as a UCN reference rather than as a bare id string, and it is returned
     * as the stored object itself.
     */
    public UCN getOperatorUser() {
        return operatorUser;
    }

    public void setOperatorUser(UCN operatorUser) {
        this.operatorUser = operatorUser;
    }
}
