/*
 * Holds one complaint or suggestion record as a serializable bean: bill and permission-group
 * metadata, workflow (bpm) status, the complaint itself, how it was processed and evaluated, and
 * its attachment pictures. Almost every method is a plain accessor with no checks, so a field
 * holds exactly what was last set, and null until then. The one derived value is the outgoing
 * state: its getter reads bizState and processEffect and can return a fixed label in place of the
 * stored field. No call order is required.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 投诉建议
 */
public class MComplaintData implements Serializable {
    /**
     * uuid and versionTime are stored exactly as given; version is a primitive int, so a record
     * that never had it set reads 0, not null.
     */
    private String uuid;
    private int version;
    private String versionTime;

    /**
     * The accessors keep the underscore (getCreate_time, setCreate_time), so JavaBeans
     * introspection names these properties create_time and lastModify_time; renaming a getter or
     * setter changes that property name.
     */
    private String create_time;
    private String lastModify_time;

    private String permGroupId;
    private String permGroupTitle;
    private String billNumber;
    /**
     * Besides being returned as-is, this value decides whether getBpmOutgoingState overrides the
     * stored outgoing state: only the exact, case-sensitive string "finished" does.
     */
    private String bizState; // 业务状态，表单状态

    private String bpmState;
    /**
     * Do not read this field directly for display; the getter can replace it, see
     * getBpmOutgoingState.
     */
    private String bpmOutgoingState; // bpm状态，发起者显示状态
    private String bpmMessage;
    private String bpmInstance;// bpm流程id
    private String abortMsg;
    /**
     * For default Java serialization of this record to succeed, MWorkOrder, UCN and MPictures must
     * also be serializable, since they are held as non-transient fields.
     */
    private MWorkOrder workOrder;

    // ========字段=========
    private String type; // 开单类型
    /**
     * dealUser is a String, while processPerson further down is a UCN; the two are set and read
     * independently and nothing in this class keeps them in step.
     */
    private String dealUser; // 处理人
    private String dealTime; // 处理时间
    /**
     * All time fields in this class are kept as strings; nothing here parses, formats or validates
     * them.
     */
    private String submitTime;
    private String finishTime;

    private String handler; // 经办人
    private String remark; // 备注
    /**
     * Every UCN field is stored and returned by reference, so a change made to an object obtained
     * from a getter also shows in this record.
     */
    private UCN store; // 所属门店

    private String happenTime; // 投诉发生日期
    private String complaintType; // 投诉类型
    private String complaintSource; // 投诉来源

    private UCN complainant; // 投诉人
    private String contactInfo; // 联系电话

    private UCN sourceContract; // 来源于合同
    private UCN sourceTenant; // 来源于客户

    private String complaintObject; // 投诉对象
    private UCN objectContract; // 投诉对象合同
    private UCN objectTenant; // 投诉对象客户
    private UCN objectClerk; // 投诉对象业务员

    private String complaintContents; // 投诉内容
    private String processLimitedTime; // 处理时效

    private UCN processPerson; // 处理人
    private String complaintGrade; // 投诉等级
    private String processInfo; //  处理情况
    /**
     * A non-null value here, together with bizState "finished", is what makes getBpmOutgoingState
     * report the record as evaluated; any non-null string counts, including an empty one.
     */
    private String processEffect; // 处理效果/ result

    private UCN evaluateUser; // 评价人
    private String evaluateTime; // 评价时间

    private String solveInfo; // 解决情况

    /**
     * The list is kept by reference and is null until set; the getter does not copy it or replace
     * null with an empty list.
     */
    private List<MPictures> attachmentInfos; // 附件图片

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

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getDealUser() {
        return dealUser;
    }

    public void setDealUser(String dealUser) {
        this.dealUser = dealUser;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLastModify_time() {
        return lastModify_time;
    }

    public void setLastModify_time(String lastModify_time) {
        this.lastModify_time = lastModify_time;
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

    public String getBpmState() {
        return bpmState;
    }

    public void setBpmState(String bpmState) {
        this.bpmState = bpmState;
    }

    /**
     * Returns a derived state rather than always the stored one. Example: bizState "finished" and
     * processEffect "满意" gives "已评价" even if the field holds something else; bizState "finished"
     * with processEffect null, or bizState "processing", gives the stored field.
     */
    public String getBpmOutgoingState() {
        // The null check comes first so a missing bizState falls through to the stored value
        // instead of throwing on equals.
        if (this.bizState != null && this.bizState.equals("finished") &&
                this.processEffect != null) {
            return "已评价";
        }
        // The stored field is never changed by the override above, so the value passed to the
        // setter shows again as soon as bizState or processEffect stops matching.
        return bpmOutgoingState;
    }

    public void setBpmOutgoingState(String bpmOutgoingState) {
        this.bpmOutgoingState = bpmOutgoingState;
    }

    public String getBpmMessage() {
        return bpmMessage;
    }

    public void setBpmMessage(String bpmMessage) {
        this.bpmMessage = bpmMessage;
    }

    public String getBpmInstance() {
        return bpmInstance;
    }

    public void setBpmInstance(String bpmInstance) {
        this.bpmInstance = bpmInstance;
    }

    public String getAbortMsg() {
        return abortMsg;
    }

    public void setAbortMsg(String abortMsg) {
        this.abortMsg = abortMsg;
    }

    public MWorkOrder getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(MWorkOrder workOrder) {
        this.workOrder = workOrder;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public UCN getStore() {
        return store;
    }

    public void setStore(UCN store) {
        this.store = store;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public void setComplaintType(String complaintType) {
        this.complaintType = complaintType;
    }

    public String getComplaintSource() {
        return complaintSource;
    }

    public void setComplaintSource(String complaintSource) {
        this.complaintSource = complaintSource;
    }

    public UCN getComplainant() {
        return complainant;
    }

    public void setComplainant(UCN complainant) {
        this.complainant = complainant;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public UCN getSourceContract() {
        return sourceContract;
    }

    public void setSourceContract(UCN sourceContract) {
        this.sourceContract = sourceContract;
    }

    public UCN getSourceTenant() {
        return sourceTenant;
    }

    public void setSourceTenant(UCN sourceTenant) {
        this.sourceTenant = sourceTenant;
    }

    public String getComplaintObject() {
        return complaintObject;
    }

    public void setComplaintObject(String complaintObject) {
        this.complaintObject = complaintObject;
    }

    public UCN getObjectContract() {
        return objectContract;
    }

    public void setObjectContract(UCN objectContract) {
        this.objectContract = objectContract;
    }

    public UCN getObjectTenant() {
        return objectTenant;
    }

    public void setObjectTenant(UCN objectTenant) {
        this.objectTenant = objectTenant;
    }

    public UCN getObjectClerk() {
        return objectClerk;
    }

    public void setObjectClerk(UCN objectClerk) {
        this.objectClerk = objectClerk;
    }

    public String getComplaintContents() {
        return complaintContents;
    }

    public void setComplaintContents(String complaintContents) {
        this.complaintContents = complaintContents;
    }

    public String getProcessLimitedTime() {
        return processLimitedTime;
    }

    public void setProcessLimitedTime(String processLimitedTime) {
        this.processLimitedTime = processLimitedTime;
    }

    public UCN getProcessPerson() {
        return processPerson;
    }

    public void setProcessPerson(UCN processPerson) {
        this.processPerson = processPerson;
    }

    public String getComplaintGrade() {
        return complaintGrade;
    }

    public void setComplaintGrade(String complaintGrade) {
        this.complaintGrade = complaintGrade;
    }

    public String getProcessInfo() {
        return processInfo;
    }

    public void setProcessInfo(String processInfo) {
        this.processInfo = processInfo;
    }

    public String getProcessEffect() {
        return processEffect;
    }

    /**
     * Setting this to null on a finished record makes getBpmOutgoingState go back to returning the
     * stored outgoing state.
     */
    public void setProcessEffect(String processEffect) {
        this.processEffect = processEffect;
    }

    public UCN getEvaluateUser() {
        return evaluateUser;
    }

    public void setEvaluateUser(UCN evaluateUser) {
        this.evaluateUser = evaluateUser;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getSolveInfo() {
        return solveInfo;
    }

    public void setSolveInfo(String solveInfo) {
        this.solveInfo = solveInfo;
    }

    public List<MPictures> getAttachmentInfos() {
        return attachmentInfos;
    }

    public void setAttachmentInfos(List<MPictures> attachmentInfos) {
        this.attachmentInfos = attachmentInfos;
    }
}
