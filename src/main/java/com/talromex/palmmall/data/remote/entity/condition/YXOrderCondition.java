/*
 * Gathers the data of an order request: store, contract and tenant references, booth and customer
 * details, delivery and install choices, money amounts, promotion activities, attached file ids
 * and order lines. All state lives in private fields that are reached through plain getter and
 * setter pairs, with no logic linking them. Nothing here computes stdTotal from the lines or
 * checks preDeposit against it, so callers must fill these values consistently themselves.
 */
package com.talromex.palmmall.data.remote.entity.condition;

import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.furniture.OrderLinesBean;
import com.talromex.palmmall.entity.furniture.PreActivitiesBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so an instance can go through Java serialization whole. Its UCN,
 * PreActivitiesBean and OrderLinesBean members must be serializable too, or writing a non-null one
 * throws NotSerializableException at run time.
 */
public class YXOrderCondition implements Serializable{

    /**门店*/
    private UCN store;
    /** 合同 */
    private UCN contract;
    /** 租户 */
    private UCN tenant;
    /** 单据状态 */
    private String bizState;
    /**支付品类**/
    private String paymentCategory;
    /**铺位编号**/
    private String boothNumber;
    /**铺位电话**/
    private String boothTelephone;

    /**
     * 预约配送日期
     */
    private String appointmentDeliveryDate;

    /**
     * 配送方式
     */
    private String deliveryMode;

    /**
     * 安装状态（true为安装，false为不安装）
     */
    private boolean install;

    /**
     * 客户姓名
     */
    private String customerName;

    /**
     * 客户电话
     */
    private String customerTelephone;

    /**
     * 下单日期
     */
    private String orderDate;

    /**
     * 收货地址
     */
    private String receiptAddress;

    /**
     * 会员卡号
     */
    private String memberCardNo;
    /**
     * 设计师名称
     */
    private String designerName;

    /**
     *设计师电话
     */
    private String designerPhone;

    /**
     * 预存款
     */
    private double preDeposit;

    /**
     * 赠品
     */
    private String gift;

    /**
     * 优惠券
     */
    private String voucher;

    /**
     * 备注
     */
    private String remark;

    /**
     * 附加品促销信息
     */
    private List<PreActivitiesBean> preActivities;

    /**
     * 文件ID
     */
    private List<String> fileIds;

    /**
     * 明细条目
     */
    private List<OrderLinesBean> lines;

    /**
     * 标准总金额
     */
    private double stdTotal;

    /**
     * Store, contract and tenant are UCN references returned as the stored objects, so a change
     * made through a returned reference also changes this condition.
     */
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

    /**
     * bizState is a free string, and no set of allowed states is enforced here.
     */
    public String getBizState() {
        return bizState;
    }

    public void setBizState(String bizState) {
        this.bizState = bizState;
    }

    public String getPaymentCategory() {
        return paymentCategory;
    }

    public void setPaymentCategory(String paymentCategory) {
        this.paymentCategory = paymentCategory;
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

    /**
     * install is a primitive boolean, so an instance on which setInstall is never called reads
     * false, which the field's note treats as no installation.
     */
    public boolean isInstall() {
        return install;
    }

    public void setInstall(boolean install) {
        this.install = install;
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

    /**
     * preDeposit is a primitive double that defaults to 0.0 when never set, so a real zero cannot
     * be told apart from a missing value. Because it is a binary double, an amount such as 0.1 is
     * stored only approximately.
     */
    public double getPreDeposit() {
        return preDeposit;
    }

    public void setPreDeposit(double preDeposit) {
        this.preDeposit = preDeposit;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The list is stored and returned by reference without copying, so adding to the returned list
     * changes this condition's promotion data. It is null until setPreActivities is called.
     */
    public List<PreActivitiesBean> getPreActivities() {
        return preActivities;
    }

    public void setPreActivities(List<PreActivitiesBean> preActivities) {
        this.preActivities = preActivities;
    }

    /**
     * fileIds starts null rather than empty, so callers iterating it must check for null first.
     */
    public List<String> getFileIds() {
        return fileIds;
    }

    public void setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
    }

    /**
     * The order lines are held as the caller's own list, so a later change the caller makes to
     * that list shows up here.
     */
    public List<OrderLinesBean> getLines() {
        return lines;
    }

    public void setLines(List<OrderLinesBean> lines) {
        this.lines = lines;
    }

    /**
     * stdTotal also defaults to 0.0, and it is a separately stored value, not a sum over
     * getLines().
     */
    public double getStdTotal() {
        return stdTotal;
    }

    public void setStdTotal(double stdTotal) {
        this.stdTotal = stdTotal;
    }
}
