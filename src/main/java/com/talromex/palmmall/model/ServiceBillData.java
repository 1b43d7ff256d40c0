/*
 * Carries one service request bill as the app shows and edits it: bill identity, creation info,
 * workflow state and permission group, the source work order, the store, who the service is for
 * and the contract or tenant involved, the request details with pictures, and the approval
 * outcome. It is a serializable bean of paired accessors with no logic, so no field depends on
 * another, and keeping, for example, serviceObject consistent with tenant or contract is up to
 * whoever fills it. Lists and references are stored as given, not copied.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

/**
 * 服务申请单
 */
public class ServiceBillData implements Serializable {

    /**
     * Internal identifier; the bill number below is the separate number shown to users.
     */
    private String uuid;

    /** 单据编号 */
    private String billNumber;

    /** 创建信息 */
    private DateInfo createInfo;

    /** 流程状态 */
    private String bpmOutgoingState;

    /** 权限组ID */
    private String permGroupId;

    /** 权限组名称 */
    private String permGroupTitle;

    /** 来源单据类型 */
    private String type;

    /** 来源工单 */
    private MWorkOrder workOrder;

    /** 门店 */
    private UCN store;

    /** 服务对象: customer/inside/tenant/lessee */
    private String serviceObject;

    /** 合同 */
    private UCN contract;

    /** 租户 */
    private UCN tenant;

    /** 服务类型 */
    private String serviceType;

    /** 联系人 */
    private UCN contact;

    /** 联系方式 */
    private String contactInformation;

    /** 问题描述 */
    private String problemDescription;

    /** 图片 */
    private List<MPictures> attachments;

    /** 审批人 */
    private String approveUser;

    /** 审批时间 */
    private String approveTime;

    /** 审批意见 */
    private String approveContent;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public DateInfo getCreateInfo() {
        return createInfo;
    }

    public void setCreateInfo(DateInfo createInfo) {
        this.createInfo = createInfo;
    }

    /**
     * The workflow state is a raw string with no mapping to an enum here.
     */
    public String getBpmOutgoingState() {
        return bpmOutgoingState;
    }

    public void setBpmOutgoingState(String bpmOutgoingState) {
        this.bpmOutgoingState = bpmOutgoingState;
    }

    public String getPermGroupId() {
        return permGroupId;
    }

    public void setPermGroupId(String permGroupId) {
        this.permGroupId = permGroupId;
    }

    public String getPermGroupTitle() {
        return permGroupTitle;
    }

    public void setPermGroupTitle(String permGroupTitle) {
        this.permGroupTitle = permGroupTitle;
    }

    /**
     * type names the kind of source bill and is kept as a plain string, with no check against
     * known values.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The source work order, as an MWorkOrder with uuid and bill number; null until set.
     */
    public MWorkOrder getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(MWorkOrder workOrder) {
        this.workOrder = workOrder;
    }

    public UCN getStore() {
        return store;
    }

    public void setStore(UCN store) {
        this.store = store;
    }

    public String getServiceObject() {
        return serviceObject;
    }

    /**
     * The field lists customer, inside, tenant and lessee as values, but this setter stores any
     * string without checking.
     */
    public void setServiceObject(String serviceObject) {
        this.serviceObject = serviceObject;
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

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public UCN getContact() {
        return contact;
    }

    public void setContact(UCN contact) {
        this.contact = contact;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    /**
     * Pictures are MPictures items; the getter returns the stored list itself, or null if it was
     * never set.
     */
    public List<MPictures> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<MPictures> attachments) {
        this.attachments = attachments;
    }

    /**
     * The three approval fields, the time included, are independent strings stored as given.
     */
    public String getApproveUser() {
        return approveUser;
    }

    public void setApproveUser(String approveUser) {
        this.approveUser = approveUser;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getApproveContent() {
        return approveContent;
    }

    public void setApproveContent(String approveContent) {
        this.approveContent = approveContent;
    }
}
