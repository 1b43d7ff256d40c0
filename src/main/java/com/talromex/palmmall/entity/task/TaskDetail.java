/*
 * Serializable description of one workflow task. ApproveOperInspectActivity and
 * DelayOperInspectActivity read it as an Intent extra under the key "TaskDetail" and send it,
 * together with an Operates value, when they execute the task.
 */
package com.talromex.palmmall.entity.task;

import java.io.Serializable;
import java.util.List;

/**
 * 任务详情: 单据类型, 单据 uuid, 执行人, 可执行的操作
 */
public class TaskDetail implements Serializable {

    private String uuid;
    private String billType;
    private String billUuid;
    private String assignee;
    /**
     * Null until set; the edit screens receive the chosen Operates as a separate extra rather than
     * reading this list.
     */
    private List<Operates> operates;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillUuid() {
        return billUuid;
    }

    public void setBillUuid(String billUuid) {
        this.billUuid = billUuid;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public List<Operates> getOperates() {
        return operates;
    }

    public void setOperates(List<Operates> operates) {
        this.operates = operates;
    }
}
