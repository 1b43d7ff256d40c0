/*
 * Serializable record of a project repair bill: workflow and evaluation state, the parties,
 * contract and store, maintenance details, photo lists, transfers to outside providers, and a
 * nested repair record holding the fees. RepairRecord holds the money logic. Three charge flags
 * decide which of the labor fee, the parts fee and the material fee records enter both its rounded
 * total and its itemized fee list, so those two stay in step. TransferInfo holds one provider's
 * fees and can compute its own rounded total. As in the device repair bill, getBpmOutgoingState
 * reports the evaluated label once a finished bill has an evaluation.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.module.view.image.PhotoData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MProjectRepairData implements Serializable {

    private String uuid;
    /**
     * Primitive int, so an unset version reads 0, not null.
     */
    private int version;
    private String versionTime;
    private String submitTime;
    private String dealTime;
    private String dealUser;
    private String finishTime;
    private String billNumber;
    private String bizState;
    private DateInfo createInfo;
    private DateInfo lastModifyInfo;
    private String bpmInstance;
    private String bpmState;
    private String bpmOutgoingState;
    private MWorkOrder workOrder;
    private String abortMsg;
    private String handler;
    private String reportDate;
    private String type;
    private String maintainObject;
    private UCN applicant;
    private UCN store;
    private UCN contract;
    private UCN tenant;
    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean solve;
    private SourceBillBean sourceBill;
    private String contactInfo;
    private String maintainType;
    private String maintainAddress;
    private String appointmentTime;
    private String maintainContent;
    private String tenantEvaluation;
    private String completionInfo;
    private String evaluation;
    private UCN evaluateUser;
    private String evaluateTime;
    /**
     * Stored separately from transferInfos; nothing in this class keeps the flag and the list
     * consistent.
     */
    private boolean transferOther;
    private List<TransferInfo> transferInfos;
    private String permGroupId;
    private String permGroupTitle;
    /**
     * Holds the fee data; it stays null until set, since nothing in this class creates one.
     */
    private RepairRecord repairRecord;
    private UCN dutyPerson;
    private String maintainBeginTime;
    private String maintainEndTime;
    private List<MPictures> beforePictures;
    private List<MPictures> afterPictures;
    /**
     * Unlike the before and after lists of MPictures, these entries are PhotoData from the image
     * view module.
     */
    private List<PhotoData> repairPictures;
    /**
     * getBpmOutgoingState looks only at the first evaluation field, never at evaluation2 or the
     * other second-round fields.
     */
    private String tenantEvaluation2;
    private String evaluation2;
    private UCN evaluateUser2;
    private String evaluateTime2;
    private List<AContractApproveInfo> approveInfos;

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

    public String getBpmInstance() {
        return bpmInstance;
    }

    public void setBpmInstance(String bpmInstance) {
        this.bpmInstance = bpmInstance;
    }

    public String getBpmState() {
        return bpmState;
    }

    public void setBpmState(String bpmState) {
        this.bpmState = bpmState;
    }

    public String getBpmOutgoingState() {
        // A null bizState falls through to the stored value.
        if (bizState != null) {
            // Example: bizState "finished" with evaluation set returns the evaluated label.
            // "finished" with a null evaluation, or any other bizState, returns bpmOutgoingState
            // as stored.
            if (bizState.equals("finished") && evaluation != null) {
                return "已评价";
            }
        }
        return bpmOutgoingState;
    }

    public void setBpmOutgoingState(String bpmOutgoingState) {
        this.bpmOutgoingState = bpmOutgoingState;
    }

    public MWorkOrder getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(MWorkOrder workOrder) {
        this.workOrder = workOrder;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMaintainObject() {
        return maintainObject;
    }

    public void setMaintainObject(String maintainObject) {
        this.maintainObject = maintainObject;
    }

    public UCN getApplicant() {
        return applicant;
    }

    public void setApplicant(UCN applicant) {
        this.applicant = applicant;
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

    public boolean isSolve() {
        return solve;
    }

    public void setSolve(boolean solve) {
        this.solve = solve;
    }

    public SourceBillBean getSourceBill() {
        return sourceBill;
    }

    public void setSourceBill(SourceBillBean sourceBill) {
        this.sourceBill = sourceBill;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getMaintainType() {
        return maintainType;
    }

    public void setMaintainType(String maintainType) {
        this.maintainType = maintainType;
    }

    public String getMaintainAddress() {
        return maintainAddress;
    }

    public void setMaintainAddress(String maintainAddress) {
        this.maintainAddress = maintainAddress;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getMaintainContent() {
        return maintainContent;
    }

    public void setMaintainContent(String maintainContent) {
        this.maintainContent = maintainContent;
    }

    public String getCompletionInfo() {
        return completionInfo;
    }

    public void setCompletionInfo(String completionInfo) {
        this.completionInfo = completionInfo;
    }

    public String getTenantEvaluation() {
        return tenantEvaluation;
    }

    public void setTenantEvaluation(String tenantEvaluation) {
        this.tenantEvaluation = tenantEvaluation;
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

    public void setTenantEvaluation2(String tenantEvaluation2) {
        this.tenantEvaluation2 = tenantEvaluation2;
    }

    public void setEvaluation2(String evaluation2) {
        this.evaluation2 = evaluation2;
    }

    public void setEvaluateUser2(UCN evaluateUser2) {
        this.evaluateUser2 = evaluateUser2;
    }

    public void setEvaluateTime2(String evaluateTime2) {
        this.evaluateTime2 = evaluateTime2;
    }

    public List<AContractApproveInfo> getApproveInfos() {
        return approveInfos;
    }

    public boolean isTransferOther() {
        return transferOther;
    }

    public void setTransferOther(boolean transferOther) {
        this.transferOther = transferOther;
    }

    public List<TransferInfo> getTransferInfos() {
        return transferInfos;
    }

    public void setTransferInfos(List<TransferInfo> transferInfos) {
        this.transferInfos = transferInfos;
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

    public RepairRecord getRepairRecord() {
        return repairRecord;
    }

    public void setRepairRecord(RepairRecord repairRecord) {
        this.repairRecord = repairRecord;
    }

    public UCN getDutyPerson() {
        return dutyPerson;
    }

    public void setDutyPerson(UCN dutyPerson) {
        this.dutyPerson = dutyPerson;
    }

    public String getMaintainBeginTime() {
        return maintainBeginTime;
    }

    public void setMaintainBeginTime(String maintainBeginTime) {
        this.maintainBeginTime = maintainBeginTime;
    }

    public String getMaintainEndTime() {
        return maintainEndTime;
    }

    public void setMaintainEndTime(String maintainEndTime) {
        this.maintainEndTime = maintainEndTime;
    }

    public List<MPictures> getBeforePictures() {
        return beforePictures;
    }

    public void setBeforePictures(List<MPictures> beforePictures) {
        this.beforePictures = beforePictures;
    }

    public List<MPictures> getAfterPictures() {
        return afterPictures;
    }

    public void setAfterPictures(List<MPictures> afterPictures) {
        this.afterPictures = afterPictures;
    }

    public List<PhotoData> getRepairPictures() {
        return repairPictures;
    }

    public void setRepairPictures(List<PhotoData> repairPictures) {
        this.repairPictures = repairPictures;
    }

    public String getAbortMsg() {
        return abortMsg;
    }

    public void setAbortMsg(String abortMsg) {
        this.abortMsg = abortMsg;
    }

    /**
     * Fee part of a project repair. Labor and parts each have an amount, an AccountSubject and a
     * charge flag, while material costs are kept in feeRecords behind materialFeeCharge. When a
     * flag is false, its amount is left out of both getAllTotal and getAllFeeRecord, but the
     * amount itself stays stored.
     */
    public static class RepairRecord implements Serializable {

        private AccountSubject artificalSubject;
        /**
         * Primitive doubles, so an unset fee is 0 rather than null.
         */
        private double artificialFee;
        /**
         * All three charge flags default to false, so a new record charges nothing until they are
         * set.
         */
        private boolean artificialFeeCharge;
        private boolean materialFeeCharge;
        private AccountSubject partsSubject;
        private double partsFee;
        private boolean partsFeeCharge;

        /**
         * Leaves both subjects and both lists null. The totals handle a null feeRecords, but the
         * labor and parts lines built by getAllFeeRecord would then carry null subjects.
         */
        public RepairRecord() {
        }

        /**
         * Keeps the given list itself as servicemans and gives each fee kind a new AccountSubject,
         * so the lines built in getAllFeeRecord have non-null subjects. feeRecords stays null.
         */
        public RepairRecord(List<UCN> servicemans) {
            this.servicemans = servicemans;
            this.artificalSubject = new AccountSubject();
            this.partsSubject = new AccountSubject();
        }

        /**
         * Material fee lines. Each adds its getTotal to getAllTotal and is passed through
         * unchanged by getAllFeeRecord.
         */
        private List<FeeRecordsBean> feeRecords;
        private List<UCN> servicemans;

        public double getAllTotal() {
            double total = 0;
            double materialTotal = 0;
            // Material records are summed even when materialFeeCharge is false; that sum is then
            // simply not added.
            if (feeRecords != null) {
                for (int i = 0; i < feeRecords.size(); i++) {
                    materialTotal = materialTotal + feeRecords.get(i).getTotal();
                }
            }
            if (materialFeeCharge) {
                total = total + materialTotal;
            }
            if (artificialFeeCharge) {
                total += artificialFee;
            }
            if (partsFeeCharge) {
                total += partsFee;
            }
            // Rounds half up to two decimals once, after all charged parts are added. Example:
            // materials 12.5, labor 20 and parts 3.125, all charged, sum to 35.625 and round to
            // 35.63. With partsFeeCharge false the result is 32.5.
            total = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return total;
        }

        public List<FeeRecordsBean> getAllFeeRecord() {
            // Builds a new list on each call, so a caller can add to it without touching this
            // record. The material entries inside are the same objects held in feeRecords.
            List<FeeRecordsBean> list = new ArrayList<>();
            // Order is fixed: the labor line, then the parts line, then the material records, each
            // only when its flag is set.
            if (artificialFeeCharge) {
                // The labor line is built on each call from artificalSubject, a UCN carrying the
                // 人工费 (labor fee) label, and artificialFee as its last argument. It is never
                // stored in feeRecords.
                list.add(new FeeRecordsBean(artificalSubject, new UCN(null, null, "人工费"), 1.0, artificialFee));
            }
            if (partsFeeCharge) {
                // Built the same way as the labor line, using partsSubject, the 配件费 (parts fee)
                // label and partsFee.
                list.add(new FeeRecordsBean(partsSubject, new UCN(null, null, "配件费"), 1.0, partsFee));
            }
            // Needs both the flag and a non-null list. Example: with only partsFeeCharge and
            // materialFeeCharge set and two fee records, the result holds three entries: the parts
            // line, then both records.
            if (materialFeeCharge && feeRecords != null) {
                list.addAll(feeRecords);
            }
            return list;
        }

        public boolean isArtificialFeeCharge() {
            return artificialFeeCharge;
        }

        public void setArtificialFeeCharge(boolean artificialFeeCharge) {
            this.artificialFeeCharge = artificialFeeCharge;
        }

        public boolean isMaterialFeeCharge() {
            return materialFeeCharge;
        }

        public void setMaterialFeeCharge(boolean materialFeeCharge) {
            this.materialFeeCharge = materialFeeCharge;
        }

        public boolean isPartsFeeCharge() {
            return partsFeeCharge;
        }

        public void setPartsFeeCharge(boolean partsFeeCharge) {
            this.partsFeeCharge = partsFeeCharge;
        }

        public AccountSubject getArtificalSubject() {
            return artificalSubject;
        }

        public void setArtificalSubject(AccountSubject artificalSubject) {
            this.artificalSubject = artificalSubject;
        }

        public double getArtificialFee() {
            return artificialFee;
        }

        public void setArtificialFee(double artificialFee) {
            this.artificialFee = artificialFee;
        }

        public AccountSubject getPartsSubject() {
            return partsSubject;
        }

        public void setPartsSubject(AccountSubject partsSubject) {
            this.partsSubject = partsSubject;
        }

        public double getPartsFee() {
            return partsFee;
        }

        public void setPartsFee(double partsFee) {
            this.partsFee = partsFee;
        }

        public List<FeeRecordsBean> getFeeRecords() {
            return feeRecords;
        }

        public void setFeeRecords(List<FeeRecordsBean> feeRecords) {
            this.feeRecords = feeRecords;
        }

        public List<UCN> getServicemans() {
            return servicemans;
        }

        public void setServicemans(List<UCN> servicemans) {
            this.servicemans = servicemans;
        }

    }

    /**
     * Fees for one transfer to a service provider. total is its own field: neither fee setter
     * updates it, and the two-argument setTotal reads its arguments, not the stored fees.
     */
    public static class TransferInfo implements Serializable {

        private String uuid;
        private String serviceProvider;
        private double artificalFee;
        private double materialFee;
        private double total;
        private String remark;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getServiceProvider() {
            return serviceProvider;
        }

        public void setServiceProvider(String serviceProvider) {
            this.serviceProvider = serviceProvider;
        }

        public double getArtificalFee() {
            return artificalFee;
        }

        public void setArtificalFee(double artificalFee) {
            this.artificalFee = artificalFee;
        }

        public double getMaterialFee() {
            return materialFee;
        }

        public void setMaterialFee(double materialFee) {
            this.materialFee = materialFee;
        }

        public double getTotal() {
            return total;
        }

        /**
         * Stores the value as given, with no rounding.
         */
        public void setTotal(double total) {
            this.total = total;
        }

        /**
         * Sums the two arguments and rounds half up to two decimals, leaving the artificalFee and
         * materialFee fields unread and unchanged. Example: 10.25 and 4.125 give 14.375, stored as
         * 14.38.
         */
        public void setTotal(double artificalFee, double materialFee) {
            double total = 0;
            total = artificalFee + materialFee;
            total = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            this.total = total;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

    }
}
