/*
 * Serializable record of one device inspection bill, holding its bill, workflow and time fields
 * plus its detail lines. Besides plain accessors, it derives display state: getNormalState reads
 * the first detail line, while getChildState and isRegister compare today with the abort, overtime
 * and begin times. The time getters and getBpmOutgoingState rewrite their own fields when read.
 * Those fields therefore change after the first get, and the derived methods see the rewritten
 * values.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

public class DeviceInspectData implements Serializable {

    private String uuid;
    private long version;
    private String versionTime;
    private DateInfo createInfo;
    private DateInfo lastModifyInfo;

    private String permGroupId;
    private String permGroupTitle;
    private String billNumber;
    private String bizState;
    private String bpmState;
    /**
     * Within this class it is read only through getBpmOutgoingState, which replaces null with 已完成
     * and stores it.
     */
    private String bpmOutgoingState;
    private String bpmMessage;
    private String bpmInstance;
    private String inspectTopic;
    private String sourceUuid;
    private String sourceBillNumber;
    /**
     * These four time strings may hold a date alone. Their getters extend such values with a
     * midnight time before the state checks parse them with DateUtil.pattern1.
     */
    private String beginTime;
    private String endTime;
    private String overTime;
    private String abortTime;
    private String settleNo;
    private String abortMsg;
    private String remark;

    private UCN store;

    private UCN inspector;

    private UCN category;

    private SourceBillBean deviceRepair;

    /**
     * Only the first line's normal flag feeds getNormalState.
     */
    private List<DetailsBean> details;

    /**
     * Returns 正常 or 异常 from the first detail line alone, so a later abnormal line does not change
     * the result; null or empty details give an empty string.
     */
    public String getNormalState() {
        if ((details != null) && (details.size() > 0)) {
            if (details.get(0).isNormal()) {
                return "正常";
            } else {
                return "异常";
            }
        }
        return "";
    }

    /**
     * For an unfinished bill the checks run in a fixed order and the first true one wins: past the
     * abort time gives 已作废, past the overtime gives 已超时, before the begin time gives 未开始. A bill
     * that is both aborted and overdue therefore shows 已作废. Every case not matched, including a
     * parse failure, returns an empty string.
     */
    public String getChildState() {
        // getBpmOutgoingState never returns null because it substitutes 已完成, so a bill with no
        // state takes the finished branch below.
        if (getBpmOutgoingState() != null) {
            if (!getBpmOutgoingState().equals("已完成")) {
                try {
                    // Today is parsed with the same pattern1 as the bill times, so both sides of
                    // each comparison go through one format.
                    long mDate = DateUtil.stringToLong(DateUtil.getTodayStr(), DateUtil.pattern1);
                    if (getAbortTime() != null) {
                        long mAbortTime = DateUtil.stringToLong(getAbortTime(), DateUtil.pattern1);
                        if (mDate > mAbortTime) {
                            return "已作废";
                        }
                    }
                    if (getOverTime() != null) {
                        long mOverTime = DateUtil.stringToLong(getOverTime(), DateUtil.pattern1);
                        if (mDate > mOverTime) {
                            return "已超时";
                        }
                    }
                    if (getBeginTime() != null) {
                        long mBeginTime = DateUtil.stringToLong(getBeginTime(), DateUtil.pattern1);
                        if (mDate < mBeginTime) {
                            return "未开始";
                        }
                    }
                } catch (ParseException e) {
                    // A parse failure in any time skips the remaining checks, and the method falls
                    // through to an empty string.
                    e.printStackTrace();
                }
            } else {
                if (getOverTime() != null && getEndTime() != null) {
                    try {
                        long mOverTime = DateUtil.stringToLong(getOverTime(), DateUtil.pattern1);
                        long mEndTime = DateUtil.stringToLong(getEndTime(), DateUtil.pattern1);
                        // An end time equal to the overtime counts as an overtime completion; only
                        // an overtime strictly after the end time gives no label.
                        if (mOverTime > mEndTime) {
                            return "";
                        } else {
                            return "超时完成";
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 当前是否可登记：未作废且已开始
     */
    public boolean isRegister() {
        // A check is skipped when its time is null, and a parse failure is only logged. In those
        // cases the bill counts as registrable and true is returned.
        try {
            long mDate = DateUtil.stringToLong(DateUtil.getTodayStr(), DateUtil.pattern1);
            if (getAbortTime() != null) {
                long mAbortTime = DateUtil.stringToLong(getAbortTime(), DateUtil.pattern1);
                // Only a date strictly after the abort time blocks registration. Today equal to
                // the abort time still allows it, as does today equal to the begin time below.
                if (mDate > mAbortTime) {
                    return false;
                }
            }
            if (getBeginTime() != null) {
                long mBeginTime = DateUtil.stringToLong(getBeginTime(), DateUtil.pattern1);
                if (mDate < mBeginTime) {
                    return false;
                }
            }
        } catch (ParseException e) {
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

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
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

    /**
     * Writes 已完成 into the field when it is null, so after one read the object holds and serializes
     * that value even though no setter was called.
     */
    public String getBpmOutgoingState() {
        if (bpmOutgoingState == null) {
            bpmOutgoingState = "已完成";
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

    public String getInspectTopic() {
        return inspectTopic;
    }

    public void setInspectTopic(String inspectTopic) {
        this.inspectTopic = inspectTopic;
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

    public SourceBillBean getDeviceRepair() {
        return deviceRepair;
    }

    public void setDeviceRepair(SourceBillBean deviceRepair) {
        this.deviceRepair = deviceRepair;
    }

    public String getBeginTime() {
        // A value exactly as long as DateUtil.pattern gets ' 00:00:00' appended and stored back,
        // so it reads as the start of that day. Already-extended values fail the length check and
        // are returned unchanged, so repeated reads never append twice.
        if (beginTime != null && beginTime.length() == DateUtil.pattern.length()) {
            beginTime = beginTime + " 00:00:00";
        }
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        // Padded the same way as getBeginTime; getChildState compares the padded end time with the
        // overtime.
        if (endTime != null && endTime.length() == DateUtil.pattern.length()) {
            endTime = endTime + " 00:00:00";
        }
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOverTime() {
        // Padded the same way; getChildState uses this time as the limit for both the 已超时 and 超时完成
        // labels.
        if (overTime != null && overTime.length() == DateUtil.pattern.length()) {
            overTime = overTime + " 00:00:00";
        }
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getAbortTime() {
        // Padded the same way; getChildState and isRegister both treat a date after this time as
        // aborted.
        if (abortTime != null && abortTime.length() == DateUtil.pattern.length()) {
            abortTime = abortTime + " 00:00:00";
        }
        return abortTime;
    }

    public void setAbortTime(String abortTime) {
        this.abortTime = abortTime;
    }


    public UCN getInspector() {
        return inspector;
    }

    public void setInspector(UCN inspector) {
        this.inspector = inspector;
    }

    public String getSettleNo() {
        return settleNo;
    }

    public void setSettleNo(String settleNo) {
        this.settleNo = settleNo;
    }


    public String getAbortMsg() {
        return abortMsg;
    }

    public void setAbortMsg(String abortMsg) {
        this.abortMsg = abortMsg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * One detail line of the inspection: a device, its position, a normal flag, key-value items
     * and picture attachments.
     */
    public static class DetailsBean implements Serializable{
        private String uuid;
        /**
         * Defaults to 1 for a line built without calling setLineNo.
         */
        private int lineNo = 1;
        private UCN device;
        private String position;
        private boolean normal;
        private List<KeyValue> items;
        private List<MPictures> attachments;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getLineNo() {
            return lineNo;
        }

        public void setLineNo(int lineNo) {
            this.lineNo = lineNo;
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

        public boolean isNormal() {
            return normal;
        }

        public void setNormal(boolean normal) {
            this.normal = normal;
        }

        public List<KeyValue> getItems() {
            return items;
        }

        public void setItems(List<KeyValue> items) {
            this.items = items;
        }

        public List<MPictures> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<MPictures> attachments) {
            this.attachments = attachments;
        }
    }
}
