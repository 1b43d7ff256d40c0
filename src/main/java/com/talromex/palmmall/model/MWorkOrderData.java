/*
 * Serializable bean for one work order, holding its identity and version fields, permission group,
 * workflow status, the parties and texts of the order, the latest evaluation and processing-log
 * entries, processing times, and the lists of line items (OrdersBean) and attachments (MPictures).
 * Every accessor in both classes is a plain field read or write except the outer
 * getBpmOutgoingState, which derives a display value from bizState and valuationLevel. Object
 * fields and lists stay null until set.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.BusinessOrderModule;
import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

/**
 * 工单Data model，包含了相关的信息
 */
public class MWorkOrderData implements Serializable {


    /**
     * Identifier kept as a plain string; nothing in this class checks its format or uniqueness.
     */
    private String uuid;

    /**
     * Primitive int, so it reads 0 rather than null before setVersion is called.
     */
    private int version;

    /**
     * Kept as a string, so no date parsing or validation happens here.
     */
    private String versionTime;

    /**
     * 创建的时间，创建时间是创建该数据的时间信息。
     */
    private DateInfo createInfo;

    /**
     * 最后的修改时间
     */
    private DateInfo lastModifyInfo;

    /**
     * 所属的权限分组的id
     */
    private String permGroupId;

    /**
     * 所属的权限分組的名稱
     */
    private String permGroupTitle;

    /**
     * 工单的编号
     */
    private String billNumber;

    /**
     * 业务状态.
     */
    private String bizState;

    /**
     * 工作流状态
     */
    private String bpmState;

    /**
     * 工作流出错消息，如果有
     */
    private String bpmMessage;

    /**
     * 工作流的实例UUID
     */
    private String bpmInstance;

    /**
     * 工作流的状态
     */
    private String bpmOutgoingState;

    /**
     * 中止原因.
     */
    private String abortMsg;

    /**
     * 所属的商户
     */
    private UCN store;

    /**
     * 来源
     */
    private String source;

    /**
     * 关联的合同
     */
    private UCN contract;

    /**
     * 客商
     */
    private UCN counterpart;

    /**
     * 客商的联系人
     */
    private UCN contact;

    /**
     * 主题
     */
    private String subject;

    /**
     * 紧急程度
     */
    private String priority;

    /**
     * 联系方式
     */
    private String contactInfo;

    /**
     * 具体的描述信息
     */
    private String description;

    /**
     * 评估人，谁添加评估的。
     */
    private UCN valuationUser;
    /**
     * 评估时间，是评估完成的时间。
     */
    private String valuationTime;
    /**
     * 评估的打分
     */
    private String valuationLevel;
    /**
     * 评估的具体详细描述
     */
    private String valuationContent;

    /**
     * 处理记录，最新的处理记录谁添加的
     */
    private UCN processingLogUser;
    /**
     * 处理记录，最新的处理记录添加的时间。
     */
    private String processingLogTime;
    /**
     * 处理记录，最新的处理记录添加的详细描述。
     */
    private String processingLogContent;
    /**
     * 工单执行人
     */
    private String beginProcessUser;
    /**
     * 工单执行时间---开始
     */
    private String beginProcessTime;
    /**
     * 工单执行时间---结束
     */
    private String finishProcessTime;

    /**
     * 工单项
     */
    private List<OrdersBean> orders;

    /**
     * 附件
     */
    private List<MPictures> attachments;

    /**
     * 工单项的Model
     */
    public static class OrdersBean  implements Serializable {

        /**
         * Identifier of a single line item, held as a plain string with no format check.
         */
        private String uuid;

        /**
         * Primitive int, so an item that never received a version reports 0.
         */
        private int version;

        /**
         * Stored as text; the item never parses it.
         */
        private String versionTime;

        /**
         * 创建的时间，创建时间是创建该数据的时间信息。
         */
        private DateInfo createInfo;

        /**
         * 最后的修改时间
         */
        private DateInfo lastModifyInfo;

        /**
         * 所属的权限分组的id
         */
        private String permGroupId;

        /**
         * 所属的权限分組的名稱
         */
        private String permGroupTitle;

        /**
         * 工单的编号
         */
        private String billNumber;

        /**
         * 业务状态.
         */
        private String bizState;

        /**
         * 工作流状态
         */
        private String bpmState;

        /**
         * 工作流出错消息，如果有
         */
        private String bpmMessage;

        /**
         * 工作流的实例UUID
         */
        private String bpmInstance;

        /**
         * 工作流的状态
         */
        private String bpmOutgoingState;

        /**
         * 中止原因.
         */
        private String abortMsg;

        /**
         * 所属的工单，就是在那个工单上面添加的信息项
         */
        private MWorkOrder workOrder;

        /**
         * 工单项类型
         */
        private BusinessOrderModule.ModuleType type;

        /**
         * 信息项的处理人
         */
        private String handler;

        /**
         * 信息项的备注
         */
        private String remark;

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

        /**
         * Returns the stored value as is; unlike the outer order's getter, an item never reports
         * 已评价.
         */
        public String getBpmOutgoingState() {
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

        /**
         * Points back to the order the item was added to; default Java serialization of the item
         * follows this reference, so the referenced order object must itself be serializable for
         * the item to serialize.
         */
        public MWorkOrder getWorkOrder() {
            return workOrder;
        }

        public void setWorkOrder(MWorkOrder workOrder) {
            this.workOrder = workOrder;
        }

        /**
         * The item kind comes from the BusinessOrderModule.ModuleType enum and is null until set.
         */
        public BusinessOrderModule.ModuleType getType() {
            return type;
        }

        public void setType(BusinessOrderModule.ModuleType type) {
            this.type = type;
        }

        /**
         * The handler is a free-form string, not a UCN reference like the outer order's evaluation
         * and log users.
         */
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
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns 0 when no version was ever set, since the field is a primitive int.
     */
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

    /**
     * Also read by getBpmOutgoingState, where only the exact, case-sensitive string "finished"
     * counts.
     */
    public String getBizState() {
        return bizState;
    }

    /**
     * Changing the business state can change what getBpmOutgoingState returns without touching the
     * stored outgoing state.
     */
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

    /**
     * 已完成且已有评估打分的工单显示为"已评价"
     */
    public String getBpmOutgoingState() {
        // Null checks come first so a missing state or level falls through instead of throwing;
        // for example bizState "finished", valuationLevel "5" and stored state "completed" returns
        // 已评价, while bizState "Finished" or a null level returns "completed".
        if (bizState != null && bizState.equals("finished") && valuationLevel != null) {
            return "已评价";
        }
        // Otherwise the stored value is returned unchanged, which may be null.
        return bpmOutgoingState;
    }

    /**
     * The stored value is kept even while the getter overrides it, so it shows again once bizState
     * leaves "finished" or valuationLevel is set back to null.
     */
    public void setBpmOutgoingState(String bpmOutgoingState) {
        this.bpmOutgoingState = bpmOutgoingState;
    }

    public String getAbortMsg() {
        return abortMsg;
    }

    public void setAbortMsg(String abortMsg) {
        this.abortMsg = abortMsg;
    }

    /**
     * The owning store as a UCN reference; null until set.
     */
    public UCN getStore() {
        return store;
    }

    public void setStore(UCN store) {
        this.store = store;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public UCN getContract() {
        return contract;
    }

    public void setContract(UCN contract) {
        this.contract = contract;
    }

    public UCN getCounterpart() {
        return counterpart;
    }

    public void setCounterpart(UCN counterpart) {
        this.counterpart = counterpart;
    }

    public UCN getContact() {
        return contact;
    }

    public void setContact(UCN contact) {
        this.contact = contact;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Unlike beginProcessUser, the evaluator is held as a UCN reference rather than a string.
     */
    public UCN getValuationUser() {
        return valuationUser;
    }

    public void setValuationUser(UCN valuationUser) {
        this.valuationUser = valuationUser;
    }

    /**
     * Stored as text; no ordering against the processing times is checked.
     */
    public String getValuationTime() {
        return valuationTime;
    }

    public void setValuationTime(String valuationTime) {
        this.valuationTime = valuationTime;
    }

    public String getValuationLevel() {
        return valuationLevel;
    }

    /**
     * Any non-null level, whatever its content, together with bizState "finished" makes
     * getBpmOutgoingState report 已评价; passing null undoes that.
     */
    public void setValuationLevel(String valuationLevel) {
        this.valuationLevel = valuationLevel;
    }

    public String getValuationContent() {
        return valuationContent;
    }

    public void setValuationContent(String valuationContent) {
        this.valuationContent = valuationContent;
    }

    public UCN getProcessingLogUser() {
        return processingLogUser;
    }

    /**
     * Only one user, time and content triple is held, so recording a newer log entry overwrites
     * the previous one; the three setters are independent and nothing keeps them consistent with
     * each other.
     */
    public void setProcessingLogUser(UCN processingLogUser) {
        this.processingLogUser = processingLogUser;
    }

    public String getProcessingLogTime() {
        return processingLogTime;
    }

    public void setProcessingLogTime(String processingLogTime) {
        this.processingLogTime = processingLogTime;
    }

    public String getProcessingLogContent() {
        return processingLogContent;
    }

    public void setProcessingLogContent(String processingLogContent) {
        this.processingLogContent = processingLogContent;
    }

    /**
     * The executor is a plain string here, not a UCN like the evaluation and log users.
     */
    public String getBeginProcessUser() {
        return beginProcessUser;
    }

    public void setBeginProcessUser(String beginProcessUser) {
        this.beginProcessUser = beginProcessUser;
    }

    public String getBeginProcessTime() {
        return beginProcessTime;
    }

    /**
     * Stored as text; nothing checks that the start comes before finishProcessTime.
     */
    public void setBeginProcessTime(String beginProcessTime) {
        this.beginProcessTime = beginProcessTime;
    }

    public String getFinishProcessTime() {
        return finishProcessTime;
    }

    /**
     * Stored as text with no comparison against beginProcessTime.
     */
    public void setFinishProcessTime(String finishProcessTime) {
        this.finishProcessTime = finishProcessTime;
    }

    /**
     * Returns the stored list itself, so additions or removals by the caller change this order's
     * items; null until setOrders is called.
     */
    public List<OrdersBean> getOrders() {
        return orders;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and accepts null.
     */
    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * Returns the stored attachment list itself, or null if never set.
     */
    public List<MPictures> getAttachments() {
        return attachments;
    }

    /**
     * Stores the given list reference as is; null is accepted.
     */
    public void setAttachments(List<MPictures> attachments) {
        this.attachments = attachments;
    }
}
