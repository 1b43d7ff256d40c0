/*
 * Holds one device maintenance bill as a serializable bean: bill metadata, workflow state, task
 * dates, the parties and device involved, fees, pictures and the form's runtime items, fields and
 * materials. Beyond plain accessors it derives three things: a cost sum from the fees and
 * materials, a display sub-state, and whether registration is allowed now. The last two rely on
 * the date getters, which normalize stored strings, and on getBpmOutgoingState, which fills in a
 * default. Both of those getters write back to their fields, so reading the record can change what
 * a later serialization carries.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

/**
 *
 * 设备维护
 */
public class MDeviceMaintainData implements Serializable {
    private String uuid;
    /**
     * version is a Long, so it can be null when never set.
     */
    private Long version;
    private String versionTime;
    private DateInfo createInfo;
    private DateInfo lastModifyInfo;

    private String permGroupId;
    private String permGroupTitle;

    private String billNumber;
    private String bizState;// 业务状态，表单状态
    private String bpmState;
    private String bpmMessage;
    private String bpmInstance;
    /**
     * Never seen as null through its getter: the first read replaces null with "已完成" and stores
     * it.
     */
    private String bpmOutgoingState; // bpm状态（表单状态）
    private String abortMsg;

    // special
    private String taskName;
    /**
     * The four date strings are stored unchanged by their setters; their getters append "
     * 00:00:00" to a value whose length equals DateUtil.pattern's and keep the longer value.
     */
    private String beginDate;
    private String endDate;
    private String overTime;
    private String abortTime;

    private UCN store;// 门店
    private UCN device;
    private UCN category;

    private UCN maintainer;// 维保方
    private UCN supervisor;// 监管企业

    private String sourceUuid;
    private String sourceBillNumber;

    private String position; // 位置
    /**
     * The two fee fields are primitives that default to 0.0 and feed getAllTotal.
     */
    private double artificialFee; // 人工费用
    private double partsFee; // 配件费用
    /**
     * totalFee is only stored and returned; getAllTotal neither reads nor updates it.
     */
    private double totalFee; // 合计金额
    private String remark; // 备注

    private List<MPictures> attachments; // 图片

    // 表单运行内容
    private List<KeyValue> items;
    private List<FieldBean> fields;
    /**
     * Each material's getTotal() result feeds getMaterialTotal; entries whose total is null are
     * left out.
     */
    private List<MaterialBean> materials;

    /**
     * Adds the two fees to the material sum. Example: artificialFee 100, partsFee 50 and materials
     * totalling 30 and 20 give 200.0.
     */
    public double getAllTotal(){
        return (artificialFee+partsFee+getMaterialTotal());
    }

    /**
     * Sums the material totals, starting at 0.0; a null or empty list gives 0.0.
     */
    public double getMaterialTotal(){
        double total=0.00;
        if(materials!=null&&materials.size()>0){
            for(int i=0;i<materials.size();i++){
                // A null total on one material is skipped rather than stopping the sum, so the
                // rest still count.
                if(materials.get(i).getTotal()!=null){
                    total+=materials.get(i).getTotal().getTotal();
                }
            }
        }
        return total;
    }


    /**
     * 获取的是子状态
     * @return
     */
    public String getChildState() {
        // Reading the outgoing state through its getter means a null state counts as "已完成" and
        // takes this branch.
        if(getBpmOutgoingState()!=null && getBpmOutgoingState().equals("已完成")){//已完成时判断是否超时完成
            // Without both dates no comparison is made and the method returns "".
            if(getOverTime()!=null && getEndDate()!=null) {
                try {
                    // The getters used here have already padded date-only strings with " 00:00:00"
                    // before parsing with pattern1.
                    long overTimeLong = DateUtil.stringToLong(getOverTime(), DateUtil.pattern1);
                    long endDateLong = DateUtil.stringToLong(getEndDate(), DateUtil.pattern1);
                    // If overTime is after endDate the result is ""; if it is equal or earlier the
                    // result is "超时完成".
                    if(overTimeLong > endDateLong) {
                        return "";
                    }else{
                        return "超时完成";
                    }
                }catch (ParseException e){
                    // A parse failure is only printed, and the method then falls through to return
                    // "".
                    e.printStackTrace();
                }
            }
         }else{
            // Any other state is checked against today in a fixed order, abort, then overtime,
            // then not yet begun; the first match wins. Example: with both the abort time and the
            // overtime already past, the result is "已作废".
            try {
                long nowDateLong = DateUtil.stringToLong(DateUtil.getTodayStr(), DateUtil.pattern1);
                if(getAbortTime()!=null) {
                    long abortTimeLong = DateUtil.stringToLong(getAbortTime(), DateUtil.pattern1);
                    // The comparison is strict, so a now value exactly equal to the abort time
                    // does not count as aborted; the same holds for the overtime and begin checks
                    // below.
                    if(nowDateLong > abortTimeLong) {
                        return "已作废";
                    }
                }

                if(getOverTime()!=null) {
                    long overTimeLong = DateUtil.stringToLong(getOverTime(), DateUtil.pattern1);
                    if(nowDateLong > overTimeLong) {
                        return "已超时";
                    }
                }

                if(getBeginDate()!=null) {
                    long beginTimeLong = DateUtil.stringToLong(getBeginDate(), DateUtil.pattern1);
                    if(nowDateLong <  beginTimeLong) {
                        return "未开始";
                    }
                }
            }catch (ParseException e){
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 是否可以登记
     * @return
     */
    public boolean isRegister(){
        // Refuses registration only when now is after the abort time or before the begin date; a
        // missing date skips its check.
        try {
            long nowDateLong = DateUtil.stringToLong(DateUtil.getTodayStr(), DateUtil.pattern1);
            if(getAbortTime()!=null) {
                long abortTimeLong = DateUtil.stringToLong(getAbortTime(), DateUtil.pattern1);
                if(nowDateLong > abortTimeLong) {
                    return false;
                }
            }
            if(getBeginDate()!=null) {
                long beginTimeLong = DateUtil.stringToLong(getBeginDate() , DateUtil.pattern1);
                if(nowDateLong <  beginTimeLong) {
                    return false;
                }
            }
        }catch (ParseException e){
            // On a parse failure the stack trace is printed and execution reaches the final
            // return, so the answer is true.
            e.printStackTrace();
        }
        return true;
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

    public String getBpmOutgoingState() {
        // This write means the field is non-null after any call here, including the indirect calls
        // from getChildState.
        if(bpmOutgoingState==null){
            bpmOutgoingState = "已完成";
        }
        return bpmOutgoingState;
    }

    public void setBpmOutgoingState(String bpmOutgoingState) {
        this.bpmOutgoingState = bpmOutgoingState;
    }

    public String getAbortMsg() {
        return abortMsg;
    }

    public void setAbortMsg(String abortMsg) {
        this.abortMsg = abortMsg;
    }

    public UCN getStore() {
        return store;
    }

    public void setStore(UCN store) {
        this.store = store;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public UCN getCategory() {
        return category;
    }

    public void setCategory(UCN category) {
        this.category = category;
    }

    public String getBeginDate() {
        if(beginDate!=null){
            // After padding, the length no longer equals the pattern's, so later calls do not
            // append the suffix again. The same applies to the three date getters below.
            if(beginDate.length()==DateUtil.pattern.length()){
                beginDate = beginDate + " 00:00:00";
            }
        }
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        if(endDate!=null){
            if(endDate.length()==DateUtil.pattern.length()){
                endDate = endDate + " 00:00:00";
            }
        }
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getOverTime() {
        if(overTime!=null){
            if(overTime.length()==DateUtil.pattern.length()){
                overTime = overTime + " 00:00:00";
            }
        }
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getAbortTime() {
        if(abortTime!=null){
            if(abortTime.length()==DateUtil.pattern.length()){
                abortTime = abortTime + " 00:00:00";
            }
        }
        return abortTime;
    }

    public void setAbortTime(String abortTime) {
        this.abortTime = abortTime;
    }

    public UCN getMaintainer() {
        return maintainer;
    }

    public void setMaintainer(UCN maintainer) {
        this.maintainer = maintainer;
    }

    public UCN getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(UCN supervisor) {
        this.supervisor = supervisor;
    }

    public String getSourceUuid() {
        return sourceUuid;
    }

    public void setSourceUuid(String sourceUuid) {
        this.sourceUuid = sourceUuid;
    }

    public String getSourceBillNumber() {
        return sourceBillNumber;
    }

    public void setSourceBillNumber(String sourceBillNumber) {
        this.sourceBillNumber = sourceBillNumber;
    }

    public UCN getDevice() {
        return device;
    }

    public void setDevice(UCN device) {
        this.device = device;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public double getArtificialFee() {
        return artificialFee;
    }

    public void setArtificialFee(double artificialFee) {
        this.artificialFee = artificialFee;
    }

    public double getPartsFee() {
        return partsFee;
    }

    public void setPartsFee(double partsFee) {
        this.partsFee = partsFee;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<MPictures> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<MPictures> attachments) {
        this.attachments = attachments;
    }

    public List<KeyValue> getItems() {
        return items;
    }

    public void setItems(List<KeyValue> items) {
        this.items = items;
    }

    public List<FieldBean> getFields() {
        return fields;
    }

    public void setFields(List<FieldBean> fields) {
        this.fields = fields;
    }

    public List<MaterialBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialBean> materials) {
        this.materials = materials;
    }
}
