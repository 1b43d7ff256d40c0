package com.talromex.palmmall.entity.sale;

import com.talromex.palmmall.entity.UCN;

import java.util.List;

/**
 * 销售录入单: 单号, 业务状态, 门店, 商户, 合同, 商品, 销售日期, 交易笔数, 收款人, 是否结算, 各付款方式金额, 图片文件 id
 */
public class SaleInputData {

    private String billNumber;
    private String bizState;
    private UCN store;
    private UCN tenant;
    private UCN contract;
    private UCN product;
    private String saleDate;
    private int saleCount;
    private String receiver;
    private boolean balance;
    private List<Payments> payments;
    private List<String> attachments;

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getBizState() {
        return bizState;
    }

    public void setBizState(String bizState) {
        this.bizState = bizState;
    }

    public UCN getStore() {
        return store;
    }

    public void setStore(UCN store) {
        this.store = store;
    }

    public UCN getTenant() {
        return tenant;
    }

    public void setTenant(UCN tenant) {
        this.tenant = tenant;
    }

    public UCN getContract() {
        return contract;
    }

    public void setContract(UCN contract) {
        this.contract = contract;
    }

    public UCN getProduct() {
        return product;
    }

    public void setProduct(UCN product) {
        this.product = product;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public boolean isBalance() {
        return balance;
    }

    public void setBalance(boolean balance) {
        this.balance = balance;
    }

    public List<Payments> getPayments() {
        return payments;
    }

    public void setPayments(List<Payments> payments) {
        this.payments = payments;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }
}
