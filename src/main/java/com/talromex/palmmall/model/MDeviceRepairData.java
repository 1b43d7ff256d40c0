/*
 * Serializable record of one device repair bill: workflow state, the people and device involved,
 * time text, fees, materials, photos and extra key-value items, mostly behind plain getters and
 * setters. Two totals are derived from the fee fields. getAllTotal adds the labor and parts fees
 * to getMaterialTotal, which walks the materials list, and a null fee or a missing list counts as
 * zero instead of failing. getBpmOutgoingState is not a plain getter: once a bill is finished and
 * evaluated it returns the evaluated label instead of the stored state. Dates and times are kept
 * as strings, so nothing here parses or orders them.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

public class MDeviceRepairData implements Serializable{

    private String uuid;
    /**
     * Boxed Long, so version can be null until set, unlike the primitive int version in
     * MProjectRepairData.
     */
    private Long version;
    private String versionTime;
    private DateInfo createInfo;
    private DateInfo lastModifyInfo;
    private String permGroupId;
    private String permGroupTitle;
    private String abortMsg;
    private String billNumber;
    /**
     * getBpmOutgoingState compares this with the literal "finished"; any other value, or null,
     * leaves the stored outgoing state in place.
     */
    private String bizState;
    private String bpmState;
    /**
     * This is the raw stored value. Read through getBpmOutgoingState it can come back as the
     * evaluated label, so copying the getter's result into the setter can overwrite it.
     */
    private String bpmOutgoingState;
    private String bpmMessage;
    private String bpmInstance;
    private MWorkOrder workOrder;
    private String type;
    private UCN store;
    private UCN category;
    private UCN applicant;
    private String handler;
    private String remark;
    /**
     * Repair begin and end times, like every date field here, are plain strings with no format
     * check.
     */
    private String repairBeginTime;
    private String repairEndTime;
    private String repairDate;
    private String reportDate;
    private UCN repairor;
    private String telephone;
    /**
     * Boxed so a fee can be absent. getAllTotal counts a null fee as 0, while getPartsFee returns
     * the null unchanged.
     */
    private Double partsFee;
    private Double artificialFee;
    private SourceBillBean sourceBill;
    private String situation;
    private String tenantEvaluation;
    private UCN device;
    private String place;
    /**
     * When this is non-null and bizState is "finished", getBpmOutgoingState switches to the
     * evaluated label.
     */
    private String evaluation;
    private UCN evaluateUser;
    private String evaluateTime;
    /**
     * Read only by getMaterialTotal; a null or empty list adds 0 to the totals.
     */
    private List<MaterialBean> materials;
    private List<MPictures> pictures;
    private List<MPictures> afterPictures;
    private List<KeyValue> items;

    /**
     * 获取总费用
     */
    public double getAllTotal() {
        double allTotal = 0;
        // Unboxing a null Double would throw, so each fee falls back to 0 before the addition.
        double artificialFee = this.artificialFee == null ? 0 : this.artificialFee;
        double partsFee = this.partsFee == null ? 0 : this.partsFee;
        // Example: labor 50.0, parts null and materials totalling 20 and 30.5 give 50 + 0 + 50.5 =
        // 100.5. No rounding is applied here, unlike the project repair totals.
        allTotal = artificialFee + partsFee + getMaterialTotal();
        return allTotal;
    }

    /**
     * 获取材料费的总价
     */
    public double getMaterialTotal() {
        double total = 0;
        // A null list and an empty list both skip the loop and return 0.
        if (materials != null && materials.size() > 0) {
            for (int i = 0; i < materials.size(); i++) {
                // Entries whose total object is null are skipped rather than counted. The amount
                // added is that nested object's own getTotal value.
                if (materials.get(i).getTotal() != null) {
                    total = total + materials.get(i).getTotal().getTotal();
                }
            }
        }
        return total;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getVersionTime() {
        return versionTime;
    }

    public void setVersionTime(String versionTime) {
        this.versionTime = versionTime;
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

    public String getAbortMsg() {
        return abortMsg;
    }

    public void setAbortMsg(String abortMsg) {
        this.abortMsg = abortMsg;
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

    public String getBpmOutgoingState() {
        // A null bizState skips the check, so the stored value is returned.
        if (bizState != null) {
            // Both conditions must hold; a finished bill without an evaluation still returns the
            // stored state.
            if (bizState.equals("finished") && evaluation != null) {
                // Label meaning "evaluated"; it replaces the returned value but does not change
                // the bpmOutgoingState field.
                return "已评价";
            }
        }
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

    public UCN getStore() {
        return store;
    }

    public void setStore(UCN store) {
        this.store = store;
    }

    public UCN getCategory() {
        return category;
    }

    public void setCategory(UCN category) {
        this.category = category;
    }

    public UCN getApplicant() {
        return applicant;
    }

    public void setApplicant(UCN applicant) {
        this.applicant = applicant;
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

    public String getRepairBeginTime() {
        return repairBeginTime;
    }

    public void setRepairBeginTime(String repairBeginTime) {
        this.repairBeginTime = repairBeginTime;
    }

    public String getRepairEndTime() {
        return repairEndTime;
    }

    public void setRepairEndTime(String repairEndTime) {
        this.repairEndTime = repairEndTime;
    }

    public String getRepairDate() {
        return repairDate;
    }

    public void setRepairDate(String repairDate) {
        this.repairDate = repairDate;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public UCN getRepairor() {
        return repairor;
    }

    public void setRepairor(UCN repairor) {
        this.repairor = repairor;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Double getPartsFee() {
        return partsFee;
    }

    public void setPartsFee(Double partsFee) {
        this.partsFee = partsFee;
    }

    public Double getArtificialFee() {
        return artificialFee;
    }

    public void setArtificialFee(Double artificialFee) {
        this.artificialFee = artificialFee;
    }

    public SourceBillBean getSourceBill() {
        return sourceBill;
    }

    public void setSourceBill(SourceBillBean sourceBill) {
        this.sourceBill = sourceBill;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public String getTenantEvaluation() {
        return tenantEvaluation;
    }

    public void setTenantEvaluation(String tenantEvaluation) {
        this.tenantEvaluation = tenantEvaluation;
    }

    public UCN getDevice() {
        return device;
    }

    public void setDevice(UCN device) {
        this.device = device;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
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

    public List<MaterialBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialBean> materials) {
        this.materials = materials;
    }

    public List<MPictures> getPictures() {
        return pictures;
    }

    public void setPictures(List<MPictures> pictures) {
        this.pictures = pictures;
    }

    public List<MPictures> getAfterPictures() {
        return afterPictures;
    }

    public void setAfterPictures(List<MPictures> afterPictures) {
        this.afterPictures = afterPictures;
    }

    /**
     * KeyValue entries; nothing in this class reads them for totals or state.
     */
    public List<KeyValue> getItems() {
        return items;
    }

    public void setItems(List<KeyValue> items) {
        this.items = items;
    }


}
