/*
 * Serializable home-furnishing order. It holds header data such as parties, dates and payment
 * terms, along with its activity entries, attached file ids and product lines. The fields are
 * plain storage filled through setters, and the list getters hand back the stored list itself. The
 * two helper methods do not read the lines field; they total quantity and value over whatever list
 * the caller passes, such as getLines(). stdTotal stays at whatever value was set.
 */
package com.talromex.palmmall.entity.furniture;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

/**
 * 家居订单
 */
public class HistoryOrder implements Serializable {

    private String uuid;
    /**
     * Primitive fields (version, orderMark, install, stdTotal) default to 0 or false when never
     * set, so an unset value cannot be told apart from a real zero or false.
     */
    private int version;
    private String versionTime;
    private String createInfo;
    private String lastModifyInfo;
    private String billNumber;
    private String bizState;
    private boolean install;
    /**
     * The UCN references are shared, not copied; Java serialization of the order succeeds only if
     * UCN is Serializable as well.
     */
    private UCN store;
    private UCN contract;
    private UCN tenant;
    private String boothNumber;
    private String boothTelephone;
    /**
     * Dates are kept as caller-supplied strings with no parsing, so their format and validity are
     * not checked here.
     */
    private String appointmentDeliveryDate;
    private String deliveryMode;
    private String customerName;
    private String customerTelephone;
    private String orderDate;
    private String receiptAddress;
    private String paymentCategory;
    private String remark;
    private String gift;
    private String voucher;
    /**
     * Held as text, so this class does no arithmetic on it; preDeposit below is handled the same
     * way.
     */
    private String discountRate;
    private String payDate;
    private String memberCardNo;
    private String designerName;
    private String designerPhone;
    private int orderMark;
    private String preDeposit;
    /**
     * A stored total set from outside; it is never recomputed from lines, so it can differ from
     * getLinesAllPrice(getLines()).
     */
    private double stdTotal;
    /**
     * The lists stay null until set; passing such a null list to getLinesAllQty or
     * getLinesAllPrice throws NullPointerException on size().
     */
    private List<PreActivitiesBean> preActivities;
    private List<String> fileIds;
    /**
     * The price and qty of each OrderLinesBean here are what the two helpers below add up.
     */
    private List<OrderLinesBean> lines;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionTime() {
        return versionTime;
    }

    public void setVersionTime(String versionTime) {
        this.versionTime = versionTime;
    }

    public String getCreateInfo() {
        return createInfo;
    }

    public void setCreateInfo(String createInfo) {
        this.createInfo = createInfo;
    }

    public String getLastModifyInfo() {
        return lastModifyInfo;
    }

    public void setLastModifyInfo(String lastModifyInfo) {
        this.lastModifyInfo = lastModifyInfo;
    }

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

    public boolean isInstall() {
        return install;
    }

    public void setInstall(boolean install) {
        this.install = install;
    }

    public UCN getStore() {
        return store;
    }

    public void setStore(UCN store) {
        this.store = store;
    }

    public UCN getContract() {
        return contract;
    }

    public void setContract(UCN contract) {
        this.contract = contract;
    }

    public UCN getTenant() {
        return tenant;
    }

    public void setTenant(UCN tenant) {
        this.tenant = tenant;
    }

    public String getBoothNumber() {
        return boothNumber;
    }

    public void setBoothNumber(String boothNumber) {
        this.boothNumber = boothNumber;
    }

    public String getBoothTelephone() {
        return boothTelephone;
    }

    public void setBoothTelephone(String boothTelephone) {
        this.boothTelephone = boothTelephone;
    }

    public String getAppointmentDeliveryDate() {
        return appointmentDeliveryDate;
    }

    public void setAppointmentDeliveryDate(String appointmentDeliveryDate) {
        this.appointmentDeliveryDate = appointmentDeliveryDate;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerTelephone() {
        return customerTelephone;
    }

    public void setCustomerTelephone(String customerTelephone) {
        this.customerTelephone = customerTelephone;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public String getPaymentCategory() {
        return paymentCategory;
    }

    public void setPaymentCategory(String paymentCategory) {
        this.paymentCategory = paymentCategory;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getMemberCardNo() {
        return memberCardNo;
    }

    public void setMemberCardNo(String memberCardNo) {
        this.memberCardNo = memberCardNo;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getDesignerPhone() {
        return designerPhone;
    }

    public void setDesignerPhone(String designerPhone) {
        this.designerPhone = designerPhone;
    }

    public int getOrderMark() {
        return orderMark;
    }

    public void setOrderMark(int orderMark) {
        this.orderMark = orderMark;
    }

    public String getPreDeposit() {
        return preDeposit;
    }

    public void setPreDeposit(String preDeposit) {
        this.preDeposit = preDeposit;
    }

    /**
     * Returns and accepts the list itself, so adding or removing entries through either side
     * changes this order.
     */
    public List<PreActivitiesBean> getPreActivities() {
        return preActivities;
    }

    public void setPreActivities(List<PreActivitiesBean> preActivities) {
        this.preActivities = preActivities;
    }

    public List<String> getFileIds() {
        return fileIds;
    }

    public void setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
    }

    public List<OrderLinesBean> getLines() {
        return lines;
    }

    public void setLines(List<OrderLinesBean> lines) {
        this.lines = lines;
    }

    public double getStdTotal() {
        return stdTotal;
    }

    public void setStdTotal(double stdTotal) {
        this.stdTotal = stdTotal;
    }

    /**
     * 获得所有订单商品的数量
     *
     * @param lines 所有的商品列表
     * @return
     */
    public int getLinesAllQty(List<OrderLinesBean> lines) {
        // Adds each line's qty to an int running total; an empty list gives 0, and lines of 2 and
        // 3 units give 5.
        int number = 0;
        for (int i = 0; i < lines.size(); i++) {
            number = number + lines.get(i).getQty();
        }
        return number;
    }

    /**
     * 获得所有订单商品的价格
     *
     * @param lines 所有的商品列表
     * @return
     */
    public double getLinesAllPrice(List<OrderLinesBean> lines) {
        // Accumulates unit price times qty for each line in a double; 99.5 × 2 and 10 × 1 give 199
        // + 10 = 209.0.
        double price = 0;
        for (int i = 0; i < lines.size(); i++) {
            price = price + lines.get(i).getPrice() * lines.get(i).getQty();
        }
        return price;
    }

}
