package com.talromex.palmmall.entity.meterpay;

import java.io.Serializable;

/**
 * 电费充值记录: 充值单号, 户号, 金额, 支付方式, 状态, 创建人, 创建时间
 */
public class EleChargesData implements Serializable {

    private String billNumber;
    private String userNumber;
    private double amount;
    private PayMethod method;
    private PayState state;
    private String create_operName;
    private String create_time;

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public PayMethod getMethod() {
        return method;
    }

    public void setMethod(PayMethod method) {
        this.method = method;
    }

    public PayState getState() {
        return state;
    }

    public void setState(PayState state) {
        this.state = state;
    }

    public String getCreate_operName() {
        return create_operName;
    }

    public void setCreate_operName(String create_operName) {
        this.create_operName = create_operName;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
