/*
 * Carries what marks one service bill finished: its UUID, a finish time as a plain string and the
 * acting user as a UCN, all null until set.
 */
package com.talromex.palmmall.data.remote.entity.condition;

import com.talromex.palmmall.entity.UCN;

/**
 * 服务单完成条件
 */
public class ServiceBillFinishCondition {

    /** 服务单UUID */
    private String uuid;

    /** 完成时间 */
    private String time;

    /** 操作人 */
    private UCN user;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public UCN getUser() {
        return user;
    }

    public void setUser(UCN user) {
        this.user = user;
    }
}
