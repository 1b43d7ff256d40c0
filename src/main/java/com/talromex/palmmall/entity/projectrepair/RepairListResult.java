/*
 * Serializable record of one repair bill, used as an entry in the records list of
 * RepairListResultBean. It holds identity and version, bill number and state, the store, contract,
 * tenant and duty person as UCN references, scheduling times, before and after pictures,
 * evaluations, a permission group, and nested Repairrecord, CreateInfo and SourceBill objects.
 * Jackson's @JsonProperty annotations map camel-case JSON keys onto lower-case field names, so the
 * key string, not the field name, decides what is read. Every time is held as an unparsed string,
 * and each accessor reads or writes its field directly with no validation.
 */
package com.talromex.palmmall.entity.projectrepair;

import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RepairListResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uuid;
	/**
	 * Primitive int, so a missing version reads as 0 and cannot be told apart from a real version
	 * 0.
	 */
	private int version;
	/**
	 * Time of this version, kept as the string received.
	 */
	@JsonProperty(value = "versionTime")
	private String versiontime;
	@JsonProperty(value = "billNumber")
	private String billnumber;
	/**
	 * Business state as a free string; no set of allowed values is enforced here.
	 */
	@JsonProperty(value = "bizState")
	private String bizstate;
	private String source;
	private UCN store;
	private UCN contract;
	private UCN tenant;
	@JsonProperty(value = "contactInfo")
	private String contactinfo;
	/**
	 * Single UCN reference, unlike the servicemans list kept in the nested Repairrecord.
	 */
	@JsonProperty(value = "dutyPerson")
	private UCN dutyperson;
	@JsonProperty(value = "maintainType")
	private String maintaintype;
	/**
	 * The key string must match the incoming JSON exactly, so this spelling decides whether the
	 * address gets filled.
	 */
	@JsonProperty(value = "maitainAddress")
	private String maitainaddress;
	/**
	 * Appointment, start and end times are separate strings; nothing here checks that the end
	 * follows the start.
	 */
	@JsonProperty(value = "appointmentTime")
	private String appointmenttime;
	@JsonProperty(value = "maintainBeginTime")
	private String maintainbegintime;
	@JsonProperty(value = "maintainEndTime")
	private String maintainendtime;
	/**
	 * Both picture lists stay null, not empty, when their keys are missing, so callers must check
	 * before iterating.
	 */
	@JsonProperty(value = "beforePictures")
	private List<Attachment> beforepictures;
	@JsonProperty(value = "afterPictures")
	private List<Attachment> afterpictures;
	@JsonProperty(value = "maintainContent")
	private String maintaincontent;
	/**
	 * Separate from evaluation below, which has no annotation and binds under its own field name.
	 */
	@JsonProperty(value = "tenantEvaluation")
	private String tenantevaluation;
	private String evaluation;
	/**
	 * Permission group id and title arrive as two independent strings; nothing keeps them
	 * consistent.
	 */
	@JsonProperty(value = "permGroupId")
	private String permgroupid;
	@JsonProperty(value = "permGroupTitle")
	private String permgrouptitle;
	/**
	 * Nested fee, process and serviceman details for this bill; it may be null if the key is
	 * absent.
	 */
	@JsonProperty(value = "repairRecord")
	private Repairrecord repairrecord;
	/**
	 * createInfo and sourceBill carry no annotation, so they bind under the bean property names
	 * createInfo and sourceBill.
	 */
	private CreateInfo createInfo;
	/**
	 * Primitive boolean, false when absent; its getter follows the isSolve naming for booleans.
	 */
	private boolean solve;
	private SourceBill sourceBill;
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
	public String getVersiontime() {
		return versiontime;
	}
	public void setVersiontime(String versiontime) {
		this.versiontime = versiontime;
	}
	public String getBillnumber() {
		return billnumber;
	}
	public void setBillnumber(String billnumber) {
		this.billnumber = billnumber;
	}
	public String getBizstate() {
		return bizstate;
	}
	public void setBizstate(String bizstate) {
		this.bizstate = bizstate;
	}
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
	public String getMaitainaddress() {
		return maitainaddress;
	}
	public void setMaitainaddress(String maitainaddress) {
		this.maitainaddress = maitainaddress;
	}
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
	public String getTenantevaluation() {
		return tenantevaluation;
	}
	public void setTenantevaluation(String tenantevaluation) {
		this.tenantevaluation = tenantevaluation;
	}
	public String getEvaluation() {
		return evaluation;
	}
	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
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
	public Repairrecord getRepairrecord() {
		return repairrecord;
	}
	public void setRepairrecord(Repairrecord repairrecord) {
		this.repairrecord = repairrecord;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show in this record.
	 */
	public List<Attachment> getBeforepictures() {
		return beforepictures;
	}
	public void setBeforepictures(List<Attachment> beforepictures) {
		this.beforepictures = beforepictures;
	}
	public List<Attachment> getAfterpictures() {
		return afterpictures;
	}
	public void setAfterpictures(List<Attachment> afterpictures) {
		this.afterpictures = afterpictures;
	}
	public UCN getDutyperson() {
		return dutyperson;
	}
	public void setDutyperson(UCN dutyperson) {
		this.dutyperson = dutyperson;
	}
	
	public String getMaintainbegintime() {
		return maintainbegintime;
	}
	public void setMaintainbegintime(String maintainbegintime) {
		this.maintainbegintime = maintainbegintime;
	}
	public String getMaintainendtime() {
		return maintainendtime;
	}
	public void setMaintainendtime(String maintainendtime) {
		this.maintainendtime = maintainendtime;
	}
	public CreateInfo getCreateInfo() {
		return createInfo;
	}
	public void setCreateInfo(CreateInfo createInfo) {
		this.createInfo = createInfo;
	}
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
