/*
 * Holds one entry of a bill's workflow log: who acted, on which task, what operation was done, an
 * explanatory message and the time. It is a plain serializable bean with a getter and setter per
 * field and no logic, so values are stored and returned exactly as set.
 */
package com.talromex.palmmall.model;

import java.io.Serializable;

/**
 * 单据流程日志
 */
public class BillTaskProcesses implements Serializable {

    /** 操作人 */
    private String operator;

    /** 任务标题 */
    private String taskTitle;

    /** 操作标题 */
    private String operateTitle;

    /** 说明 */
    private String message;

    /** 时间 */
    private String startTime;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getOperateTitle() {
        return operateTitle;
    }

    public void setOperateTitle(String operateTitle) {
        this.operateTitle = operateTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The time is kept as a string, with no parsing or format check in this class.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
