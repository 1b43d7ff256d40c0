/*
 * Serializable record of one inspection repair bill as returned in the repair list: identity and
 * version, fees, tenant evaluation, business state, create and modify info, repair time range,
 * bill number, repairor, source bill, situation, category, store, date, device, contact and place,
 * permission group, plus lists of pictures, check items, processes and materials. Camel-case JSON
 * keys are mapped onto lowercase fields with @JsonProperty, except createInfo and lastModifyInfo,
 * whose field names already match. All members are unchecked getter/setter pairs, and list setters
 * keep the caller's list reference.
 */
package com.talromex.palmmall.entity.inspectrepair;

import com.talromex.palmmall.entity.CreateInfo;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.inspection.Items;
import com.talromex.palmmall.entity.projectrepair.Processes;
import com.talromex.palmmall.entity.projectrepair.SourceBill;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 6.	巡检维修列表
 * 
 */
public class RepairListResult implements Serializable{
	
	private String uuid;
	/**
	 * Version time is kept as text alongside the numeric version.
	 */
	@JsonProperty("versionTime")
	private String versiontime;
	/**
	 * Primitive int, so it reads 0 when the response omits it.
	 */
	private int version;
	/**
	 * Labour fee as a double; together with partsFee it gives the two cost figures of the bill,
	 * and an absent value reads as 0.0.
	 */
	@JsonProperty("artificialFee")
	private double artificialfee;
	
	@JsonProperty("partsFee")
	private double partsfee;
	
	/**
	 * Tenant evaluation is free text; no rating scale is checked here.
	 */
	@JsonProperty("tenantEvaluation")
	private String tenantevaluation;
	@JsonProperty("bizState")
	private String bizstate;
	/**
	 * No annotation is needed because the field name createInfo already matches the JSON key,
	 * whereas InspectionLoadBean annotates its lowercase createinfo field.
	 */
	private CreateInfo createInfo;
	/**
	 * Repair begin and end times are Strings, so no ordering between them is checked.
	 */
	@JsonProperty("repairBeginTime")
	private String repairbegintime;
	@JsonProperty("repairEndTime")
	private String repairendtime;
	private CreateInfo lastModifyInfo;
	@JsonProperty("billNumber")
	private String billnumber;
	/**
	 * Held as a UCN, like store, category and device.
	 */
	private UCN repairor;
	@JsonProperty("sourceBill")
	private SourceBill sourcebill;
	private String situation;
	private UCN category;
	private UCN store;
	@JsonProperty("repairDate")
	private String repairdate;
	private UCN device;
	private String telephone;
	private String place;
	@JsonProperty("permGroupId")
	private String permgroupid;
	@JsonProperty("permGroupTitle")
	private String permgrouptitle;
	/**
	 * Pictures uses the fully qualified project package type, because the simple name Pictures in
	 * this package is a different class, the one NewInspectRepairRequest uses.
	 */
	private List<com.talromex.palmmall.entity.project.Pictures> pictures;
	/**
	 * Check items reuse the inspection package's Items type, the same as the create request.
	 */
	private List<Items> items;
	/**
	 * Processes come from the projectrepair package; materials are this package's Materials lines
	 * of material, warehouse and total.
	 */
	private List<Processes> processes; //processes
	private List<Materials> materials; //materials
	
	public double getPartsfee() {
		return partsfee;
	}
	public void setPartsfee(double partsfee) {
		this.partsfee = partsfee;
	}
	public UCN getStore() {
		return store;
	}
	public void setStore(UCN store) {
		this.store = store;
	}
	public String getBizstate() {
		return bizstate;
	}
	public void setBizstate(String bizstate) {
		this.bizstate = bizstate;
	}
	public String getPermgrouptitle() {
		return permgrouptitle;
	}
	public void setPermgrouptitle(String permgrouptitle) {
		this.permgrouptitle = permgrouptitle;
	}
	public String getBillnumber() {
		return billnumber;
	}
	public void setBillnumber(String billnumber) {
		this.billnumber = billnumber;
	}
	public List<com.talromex.palmmall.entity.project.Pictures> getPictures() {
		return pictures;
	}
	public void setPictures(
			List<com.talromex.palmmall.entity.project.Pictures> pictures) {
		this.pictures = pictures;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	
	public List<Materials> getMaterials() {
		return materials;
	}
	public void setMaterials(List<Materials> materials) {
		this.materials = materials;
	}
	public String getTenantevaluation() {
		return tenantevaluation;
	}
	public void setTenantevaluation(String tenantevaluation) {
		this.tenantevaluation = tenantevaluation;
	}
	public String getRepairbegintime() {
		return repairbegintime;
	}
	public void setRepairbegintime(String repairbegintime) {
		this.repairbegintime = repairbegintime;
	}
	public UCN getRepairor() {
		return repairor;
	}
	public void setRepairor(UCN repairor) {
		this.repairor = repairor;
	}
	public CreateInfo getLastModifyInfo() {
		return lastModifyInfo;
	}
	public void setLastModifyInfo(CreateInfo lastModifyInfo) {
		this.lastModifyInfo = lastModifyInfo;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public double getArtificialfee() {
		return artificialfee;
	}
	public void setArtificialfee(double artificialfee) {
		this.artificialfee = artificialfee;
	}
	public String getSituation() {
		return situation;
	}
	public void setSituation(String situation) {
		this.situation = situation;
	}
	
	public List<Processes> getProcesses() {
		return processes;
	}
	public void setProcesses(List<Processes> processes) {
		this.processes = processes;
	}
	public SourceBill getSourcebill() {
		return sourcebill;
	}
	public void setSourcebill(SourceBill sourcebill) {
		this.sourcebill = sourcebill;
	}
	public String getRepairdate() {
		return repairdate;
	}
	public void setRepairdate(String repairdate) {
		this.repairdate = repairdate;
	}
	public String getPermgroupid() {
		return permgroupid;
	}
	public void setPermgroupid(String permgroupid) {
		this.permgroupid = permgroupid;
	}
	public String getVersiontime() {
		return versiontime;
	}
	public void setVersiontime(String versiontime) {
		this.versiontime = versiontime;
	}
	public UCN getCategory() {
		return category;
	}
	public void setCategory(UCN category) {
		this.category = category;
	}
	public String getRepairendtime() {
		return repairendtime;
	}
	public void setRepairendtime(String repairendtime) {
		this.repairendtime = repairendtime;
	}
	public List<Items> getItems() {
		return items;
	}
	public void setItems(List<Items> items) {
		this.items = items;
	}
	public UCN getDevice() {
		return device;
	}
	public void setDevice(UCN device) {
		this.device = device;
	}
	public CreateInfo getCreateInfo() {
		return createInfo;
	}
	public void setCreateInfo(CreateInfo createInfo) {
		this.createInfo = createInfo;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
}
