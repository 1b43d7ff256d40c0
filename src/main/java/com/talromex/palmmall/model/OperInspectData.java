/*
 * Carries one inspection record as a flat bean. It holds identity and version data; the store,
 * floor and region concerned; who raised and who handles it; deadlines and handling times;
 * free-text descriptions and outcomes; state fields; audit info; and two photo lists. Every field
 * is private, with a plain getter and setter that store and return the reference as given, with no
 * validation or defaults. So every field, the lists included, is null until set. Being
 * Serializable, a record can be passed as an intent extra, the way the repair screen receives its
 * record.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

/**
 * 品质巡查
 *
 */
public class OperInspectData implements Serializable {
    /**
     * uuid identifies the record, while version and versionTime are kept as strings exactly as
     * received; nothing here compares or increments them.
     */
    private String uuid;
    private String version;
    private String versionTime;
    private String billNumber;//单据编号
    /**
     * People, places and departments are UCN references rather than plain strings. Showing one
     * means checking the reference for null and then reading its name, as UCNAdapter does.
     */
    private UCN store;//门店
    private UCN applicant;//申请人
    /**
     * All times in this class are kept as strings, so their format is whatever the sender uses,
     * and no parsing or ordering happens here.
     */
    private String applicationTime;
    private UCN floor;//楼层
    private String region;
    /**
     * Type, category and property are free strings; this class does not restrict their values.
     */
    private String inspectType;//巡查类型
    private String inspectCategory;//巡查类别
    private String inspectProperty;//巡查属性
    private UCN handler;//责任人
    private UCN handlerDept;//责任部门
    /**
     * deadline, dealTime and delayTime are independent strings; no code here checks that handling
     * falls before the deadline or derives the delay from them.
     */
    private String deadline;
    private String dealTime;
    private String delayTime;
    /**
     * Free-text fields for the problem, its handling, confirmation, evaluation, remarks and abort
     * message; each stays null until its setter is called.
     */
    private String describe;
    private String dealInfo;
    private String confirmInfo;
    private String evaluation;
    private String remark;
    private String abortMsg;
    /**
     * bizState and the four bpm fields are separate strings; nothing here keeps them in step with
     * each other.
     */
    private String bizState;
    private String bpmState;
    private String bpmOutgoingState;
    private String bpmMessage;
    private String bpmInstance;
    /**
     * DateInfo objects for creation and last change; their setters replace them as whole
     * references.
     */
    private DateInfo createInfo;
    private DateInfo lastModifyInfo;
    /**
     * permGroupId and permGroupTitle are set independently, so a caller changing one should set
     * the other too.
     */
    private String permGroupId;
    private String permGroupTitle;

    /**
     * The photo lists default to null rather than empty, unlike HQBrief.items, so callers must
     * check them before iterating.
     */
    private List<MPictures> beforePictures;
    private List<MPictures> afterPictures;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionTime() {
        return versionTime;
    }

    public void setVersionTime(String versionTime) {
        this.versionTime = versionTime;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public UCN getStore() {
        return store;
    }

    public void setStore(UCN store) {
        this.store = store;
    }

    public UCN getApplicant() {
        return applicant;
    }

    public void setApplicant(UCN applicant) {
        this.applicant = applicant;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public UCN getFloor() {
        return floor;
    }

    public void setFloor(UCN floor) {
        this.floor = floor;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getInspectType() {
        return inspectType;
    }

    public void setInspectType(String inspectType) {
        this.inspectType = inspectType;
    }

    public String getInspectCategory() {
        return inspectCategory;
    }

    public void setInspectCategory(String inspectCategory) {
        this.inspectCategory = inspectCategory;
    }

    public String getInspectProperty() {
        return inspectProperty;
    }

    public void setInspectProperty(String inspectProperty) {
        this.inspectProperty = inspectProperty;
    }

    public UCN getHandler() {
        return handler;
    }

    public void setHandler(UCN handler) {
        this.handler = handler;
    }

    public UCN getHandlerDept() {
        return handlerDept;
    }

    public void setHandlerDept(UCN handlerDept) {
        this.handlerDept = handlerDept;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDealInfo() {
        return dealInfo;
    }

    public void setDealInfo(String dealInfo) {
        this.dealInfo = dealInfo;
    }

    public String getConfirmInfo() {
        return confirmInfo;
    }

    public void setConfirmInfo(String confirmInfo) {
        this.confirmInfo = confirmInfo;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAbortMsg() {
        return abortMsg;
    }

    public void setAbortMsg(String abortMsg) {
        this.abortMsg = abortMsg;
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

    public String getBpmOutgoingState() {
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

    public DateInfo getCreateInfo() {
        return createInfo;
    }

    public void setCreateInfo(DateInfo createInfo) {
        this.createInfo = createInfo;
    }

    public DateInfo getLastModifyInfo() {
        return lastModifyInfo;
    }

    public void setLastModifyInfo(DateInfo lastModifyInfo) {
        this.lastModifyInfo = lastModifyInfo;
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
     * Returns the stored list itself, so changes made through it reach this record.
     */
    public List<MPictures> getBeforePictures() {
        return beforePictures;
    }

    /**
     * Keeps the caller's list reference; passing null clears the before photos.
     */
    public void setBeforePictures(List<MPictures> beforePictures) {
        this.beforePictures = beforePictures;
    }

    public List<MPictures> getAfterPictures() {
        return afterPictures;
    }

    public void setAfterPictures(List<MPictures> afterPictures) {
        this.afterPictures = afterPictures;
    }
}
