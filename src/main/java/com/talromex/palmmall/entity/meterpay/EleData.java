package com.talromex.palmmall.entity.meterpay;

import java.util.List;

/**
 * 电费户信息: 户号, 户名, 余额, 剩余电量, 户下各电表
 */
public class EleData {

    private String userId;
    private String userName;
    private double balance;
    private double value;
    private List<MeterComIdsBean> meterComIds;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public List<MeterComIdsBean> getMeterComIds() {
        return meterComIds;
    }

    public void setMeterComIds(List<MeterComIdsBean> meterComIds) {
        this.meterComIds = meterComIds;
    }

    /**
     * 电表: 表号, 读数
     */
    public static class MeterComIdsBean {

        private String id;
        private double value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
