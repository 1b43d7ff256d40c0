package com.talromex.palmmall.entity.meterpay;

/**
 * 对已有充值单发起支付的请求: 充值单号, 金额, 支付方式
 */
public class PayRequest {

    private String billNumber;
    private double amount;
    private PayMethod method;

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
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
