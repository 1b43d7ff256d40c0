package com.talromex.palmmall.entity.inspection;

import com.talromex.palmmall.entity.UCN;

/**
 * 巡检记录: 主题, 巡检人, 开始/结束时间, 超时时间, 作废时间, 单号
 */
public class InspectionResultBean {

    private String topic;
    private UCN patrolman;
    private String beginTime;
    private String endTime;
    private String overTime;
    private String abortTime;
    private String billNumber;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public UCN getPatrolman() {
        return patrolman;
    }

    public void setPatrolman(UCN patrolman) {
        this.patrolman = patrolman;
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

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getAbortTime() {
        return abortTime;
    }

    public void setAbortTime(String abortTime) {
        this.abortTime = abortTime;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }
}
