/*
 * Request body for creating an inspection repair bill: business state, store, category, repair
 * date, contact telephone, source bill, situation text, device, place, pictures, check items and
 * permission group. Unlike the result beans it is not Serializable and extends nothing; its
 * @JsonProperty annotations map camel-case JSON keys onto the lowercase fields, and every member
 * is an unchecked getter/setter pair.
 */
package com.talromex.palmmall.entity.inspectrepair;

import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.inspection.Items;
import com.talromex.palmmall.entity.projectrepair.SourceBill;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 7.	新建巡检维修
 * 
 */
public class NewInspectRepairRequest {
	@JsonProperty("bizState")
	private String bizstate;
	private UCN store;
	private UCN category;
	/**
	 * Repair date is a plain String; no format is enforced here.
	 */
	@JsonProperty("repairDate")
	private String repairdate;
	private String telephone;
	/**
	 * Source bill reference, typed as the SourceBill from the projectrepair package.
	 */
	@JsonProperty("sourceBill")
	private SourceBill sourcebill;
	private String situation;
	private UCN device;
	private String place;
	/**
	 * Pictures here is this package's own Pictures type, while RepairListResult uses the project
	 * package's Pictures.
	 */
	private List<Pictures> pictures;
	/**
	 * Check items reuse the Items type from the inspection package.
	 */
	private List<Items> items;
	/**
	 * Permission group id and title travel together under permGroupId and permGroupTitle.
	 */
	@JsonProperty("permGroupId")
	private String permgroupid;
	@JsonProperty("permGroupTitle")
	private String permgrouptitle;
	public String getBizstate() {
		return bizstate;
	}
	public void setBizstate(String bizstate) {
		this.bizstate = bizstate;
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
	public String getRepairdate() {
		return repairdate;
	}
	public void setRepairdate(String repairdate) {
		this.repairdate = repairdate;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public SourceBill getSourcebill() {
		return sourcebill;
	}
	public void setSourcebill(SourceBill sourcebill) {
		this.sourcebill = sourcebill;
	}
	public String getSituation() {
		return situation;
	}
	public void setSituation(String situation) {
		this.situation = situation;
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
	public List<Pictures> getPictures() {
		return pictures;
	}
	public void setPictures(List<Pictures> pictures) {
		this.pictures = pictures;
	}
	public List<Items> getItems() {
		return items;
	}
	public void setItems(List<Items> items) {
		this.items = items;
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
	
}
