/*
 * Request body describing one operation record, mapped with Jackson 1 (org.codehaus) annotations.
 * Fields have all-lowercase Java names, and @JsonProperty gives them camelCase JSON keys, so the
 * keys match those of OperResultBean even though the accessors are named getCategoryitem,
 * getInspecttime and so on. Fields without an annotation, such as store, category, place and
 * remark, use their own names as keys. No method checks or converts a value, and times are kept as
 * plain strings in whatever format the caller supplies.
 */
package com.talromex.palmmall.entity.oper;

import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.UCN;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class NewOperRequest {
	private UCN store;
	/**
	 * Both permission-group fields start as "-" rather than null, so a request built without
	 * setting them still sends that value under permGroupId and permGroupTitle.
	 */
	@JsonProperty("permGroupId")
	private String permgroupid = "-";
	@JsonProperty("permGroupTitle")
	private String permgrouptitle = "-";
	private String category;
	@JsonProperty("categoryItem")
	private String categoryitem;
	@JsonProperty("inspectTime")
	private String inspecttime;
	@JsonProperty("expectTime")
	private String expecttime;
	@JsonProperty("beginTime")
	private String begintime;
	@JsonProperty("endTime")
	private String endtime;
	private String place;
	private UCN inspector;
	private UCN building;
	private UCN floor;
	@JsonProperty("dealInfo")
	private String dealinfo;
	private String remark;
	@JsonProperty("confirmInfo")
	private String confirminfo;
	/**
	 * The setters store the caller's picture lists by reference, and either list stays null if it
	 * is never set.
	 */
	@JsonProperty("afterPictures")
	private List<Attachment> afterpictures;
	@JsonProperty("beforePictures")
	private List<Attachment> beforepictures;
	/**
	 * The JSON key comes from the annotation, not from the field or method name, so renaming the
	 * field or its accessors keeps inspectTopic on the wire.
	 */
	@JsonProperty("inspectTopic")
	private String inspecttopic;
	
	public String getInspecttopic() {
		return inspecttopic;
	}

	public void setInspecttopic(String inspecttopic) {
		this.inspecttopic = inspecttopic;
	}

	public UCN getStore() {
		return store;
	}

	public void setStore(UCN store) {
		this.store = store;
	}

	/**
	 * Although it is declared among the methods, this is an ordinary field, and its annotation
	 * maps it to the dutyPerson key like the others.
	 */
	@JsonProperty("dutyPerson")
	private UCN dutyperson;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryitem() {
		return categoryitem;
	}

	public void setCategoryitem(String categoryitem) {
		this.categoryitem = categoryitem;
	}

	public String getInspecttime() {
		return inspecttime;
	}

	public void setInspecttime(String inspecttime) {
		this.inspecttime = inspecttime;
	}

	public String getExpecttime() {
		return expecttime;
	}

	public void setExpecttime(String expecttime) {
		this.expecttime = expecttime;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public UCN getInspector() {
		return inspector;
	}

	public void setInspector(UCN inspector) {
		this.inspector = inspector;
	}

	public UCN getBuilding() {
		return building;
	}

	public void setBuilding(UCN building) {
		this.building = building;
	}

	public UCN getDutyperson() {
		return dutyperson;
	}

	public void setDutyperson(UCN dutyperson) {
		this.dutyperson = dutyperson;
	}

	public UCN getFloor() {
		return floor;
	}

	public void setFloor(UCN floor) {
		this.floor = floor;
	}

	public String getDealinfo() {
		return dealinfo;
	}

	public void setDealinfo(String dealinfo) {
		this.dealinfo = dealinfo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getConfirminfo() {
		return confirminfo;
	}

	public void setConfirminfo(String confirminfo) {
		this.confirminfo = confirminfo;
	}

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
