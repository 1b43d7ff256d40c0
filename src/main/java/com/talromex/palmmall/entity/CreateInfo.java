/*
 * Pairs a time with an operator name; the time is kept as an unparsed String, so any format or
 * ordering rule belongs to whoever reads it.
 */
package com.talromex.palmmall.entity;

import java.io.Serializable;

/**
 * 单据的创建/最后修改信息: 时间和操作人
 */
public class CreateInfo implements Serializable {

    private String time;
    private String operName;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }
}
