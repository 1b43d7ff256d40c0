package com.talromex.palmmall.entity.meterpay;

/**
 * 电费充值请求: 户号, 充值金额, 支付方式
 */
public class CreateRequest {

    private String userNumber;
    private double amount;
    private PayMethod method;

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
}
