/*
 * Carries a repair request submission: store, contract and tenant, a source bill, the request
 * source, contact info, maintenance type, address, appointment time and content, creator info,
 * whether to resolve at once, a permission group and pictures taken before the repair. Several
 * fields have lower-case Java names, and @JsonProperty gives them camel-case keys such as
 * contactInfo and beforePictures. Source, maitainAddress and solve rely on their accessor names
 * instead. Accessors only read and write fields; nothing validates, copies or defaults values,
 * except that solve reads false when unset.
 */
package com.talromex.palmmall.base.request;

import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.CreateInfo;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.projectrepair.SourceBill;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 提交报修申请请求体
 */
public class NewRepairRequest {

    /**
     * 门店
     */
    private UCN store;

    /**
     * 合同
     */
    private UCN contract;

    /**
     * 租户
     */
    private UCN tenant;

    /**
     * 源单据
     */
    private SourceBill sourceBill;

    /**
     * 报修来源
     */
    private String source;

    /**
     * 联系信息
     */
    @JsonProperty("contactInfo")
    private String contactinfo;

    /**
     * 维修类型
     */
    @JsonProperty("maintainType")
    private String maintaintype;

    /**
     * 维修地址
     */
    private String maitainAddress;

    /**
     * 预约时间
     */
    @JsonProperty("appointmentTime")
    private String appointmenttime;

    /**
     * 维修内容
     */
    @JsonProperty("maintainContent")
    private String maintaincontent;

    /**
     * 创建人员信息
     */
    private CreateInfo createInfo;

    /**
     * 是否立即解决
     */
    private boolean solve;

    /**
     * 权限组ID
     */
    @JsonProperty("permGroupId")
    private String permgroupid;

    /**
     * 权限组名称
     */
    @JsonProperty("permGroupTitle")
    private String permgrouptitle;

    /**
     * 报修前图片
     */
    @JsonProperty("beforePictures")
    private List<Attachment> beforepictures;

    /**
     * The source is a plain string; no set of allowed values is enforced here.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    /**
     * The JSON key contactInfo comes from the field annotation while this accessor keeps the
     * lower-case spelling, so the two must be kept in step when renaming.
     */
    public String getContactinfo() {
        return contactinfo;
    }

    public void setContactinfo(String contactinfo) {
        this.contactinfo = contactinfo;
    }

    public String getMaintaintype() {
        return maintaintype;
    }

    public void setMaintaintype(String maintaintype) {
        this.maintaintype = maintaintype;
    }

    /**
     * The appointment time is held as a string and is not parsed or range-checked here.
     */
    public String getAppointmenttime() {
        return appointmenttime;
    }

    public void setAppointmenttime(String appointmenttime) {
        this.appointmenttime = appointmenttime;
    }

    public String getMaintaincontent() {
        return maintaincontent;
    }

    public void setMaintaincontent(String maintaincontent) {
        this.maintaincontent = maintaincontent;
    }

    public String getPermgroupid() {
        return permgroupid;
    }

    public void setPermgroupid(String permgroupid) {
        this.permgroupid = permgroupid;
    }

    public String getPermgrouptitle() {
        return permgrouptitle;
    }

    public void setPermgrouptitle(String permgrouptitle) {
        this.permgrouptitle = permgrouptitle;
    }

    /**
     * Returns the stored list itself, or null if no pictures were set.
     */
    public List<Attachment> getBeforepictures() {
        return beforepictures;
    }

    public void setBeforepictures(List<Attachment> beforepictures) {
        this.beforepictures = beforepictures;
    }

    /**
     * The field has no annotation, so its JSON key follows this accessor's spelling,
     * maitainAddress.
     */
    public String getMaitainAddress() {
        return maitainAddress;
    }

    public void setMaitainAddress(String maitainAddress) {
        this.maitainAddress = maitainAddress;
    }

    public CreateInfo getCreateInfo() {
        return createInfo;
    }

    public void setCreateInfo(CreateInfo createInfo) {
        this.createInfo = createInfo;
    }

    /**
     * A primitive boolean, so it reads false unless set; Jackson names the property solve from
     * this is-prefixed getter.
     */
    public boolean isSolve() {
        return solve;
    }

    public void setSolve(boolean solve) {
        this.solve = solve;
    }

    public SourceBill getSourceBill() {
        return sourceBill;
    }

    public void setSourceBill(SourceBill sourceBill) {
        this.sourceBill = sourceBill;
    }
}
