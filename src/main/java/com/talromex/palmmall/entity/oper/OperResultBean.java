/*
 * Full operation record, used as the data payload of LoadOperResult and as each entry of
 * OpersListResultBean's records. It has the same business fields as NewOperRequest plus uuid,
 * version, versionTime, createInfo, lastModifyInfo, billNumber, bizState and three bpm fields.
 * Here the field names are already camelCase and serve directly as JSON keys, except
 * permgrouptitle. As a Serializable class, it can pass through Java serialization only if its UCN,
 * CreateInfo and Attachment values are serializable as well.
 */
package com.talromex.palmmall.entity.oper;

import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.CreateInfo;
import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class OperResultBean implements Serializable {
	/**
	 * Fixed at 1L, so instances serialized earlier can still be read after compatible changes to
	 * the class; changing it makes them fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * uuid, version and versionTime have no counterpart in NewOperRequest and exist only on the
	 * record side.
	 */
	private String uuid;
	private int version;
	private String versionTime;
	/**
	 * createInfo and lastModifyInfo share the CreateInfo type, so only the field tells creation
	 * and last modification apart.
	 */
	private CreateInfo createInfo;
	private CreateInfo lastModifyInfo;
	private String permGroupId;
	/**
	 * Without this annotation the key would follow the accessor name, permgrouptitle, and would no
	 * longer match the permGroupTitle key used by NewOperRequest.
	 */
	@JsonProperty("permGroupTitle")
	private String permgrouptitle;
	private String billNumber;
	/**
	 * bizState, bpmMessage, bpmState and bpmInstance are plain strings, and nothing in this class
	 * limits them to a fixed set of values.
	 */
	private String bizState;
	private String bpmMessage;
	private String bpmState;
	private String bpmInstance;
	private String inspectTopic;
	private UCN store;
	private String category;
	private String categoryItem;
	/**
	 * The time fields are strings, not date types, so nothing parses or checks their format when
	 * they are set or read.
	 */
	private String inspectTime;
	private String expectTime;
	private String beginTime;
	private String endTime;
	private String place;
	private UCN inspector;
	private UCN building;
	private UCN floor;
	private String dealInfo;
	private String remark;
	private String confirmInfo;
	/**
	 * Both picture lists are stored by reference as set and stay null until set.
	 */
	private List<Attachment> afterPictures;
	private List<Attachment> beforePictures;
	private UCN dutyPerson;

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

	public CreateInfo getCreateInfo() {
		return createInfo;
	}

	public void setCreateInfo(CreateInfo createInfo) {
		this.createInfo = createInfo;
	}

	public CreateInfo getLastModifyInfo() {
		return lastModifyInfo;
	}

	public void setLastModifyInfo(CreateInfo lastModifyInfo) {
		this.lastModifyInfo = lastModifyInfo;
	}

	public String getPermGroupId() {
		return permGroupId;
	}

	public void setPermGroupId(String permGroupId) {
		this.permGroupId = permGroupId;
	}

	public String getPermgrouptitle() {
		return permgrouptitle;
	}

	public void setPermgrouptitle(String permgrouptitle) {
		this.permgrouptitle = permgrouptitle;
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

	public String getBpmMessage() {
		return bpmMessage;
	}

	public void setBpmMessage(String bpmMessage) {
		this.bpmMessage = bpmMessage;
	}

	public String getBpmState() {
		return bpmState;
	}

	public void setBpmState(String bpmState) {
		this.bpmState = bpmState;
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

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryItem() {
		return categoryItem;
	}

	public void setCategoryItem(String categoryItem) {
		this.categoryItem = categoryItem;
	}

	public String getInspectTime() {
		return inspectTime;
	}

	public void setInspectTime(String inspectTime) {
		this.inspectTime = inspectTime;
	}

	public String getExpectTime() {
		return expectTime;
	}

	public void setExpectTime(String expectTime) {
		this.expectTime = expectTime;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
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

	public UCN getDutyPerson() {
		return dutyPerson;
	}

	public void setDutyPerson(UCN dutyPerson) {
		this.dutyPerson = dutyPerson;
	}

	public UCN getBuilding() {
		return building;
	}

	public void setBuilding(UCN building) {
		this.building = building;
	}

	public UCN getFloor() {
		return floor;
	}

	public void setFloor(UCN floor) {
		this.floor = floor;
	}

	public String getDealInfo() {
		return dealInfo;
	}

	public void setDealInfo(String dealInfo) {
		this.dealInfo = dealInfo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getConfirmInfo() {
		return confirmInfo;
	}

	public void setConfirmInfo(String confirmInfo) {
		this.confirmInfo = confirmInfo;
	}

	public List<Attachment> getBeforePictures() {
		return beforePictures;
	}

	public void setBeforePictures(List<Attachment> beforePictures) {
		this.beforePictures = beforePictures;
	}

	public List<Attachment> getAfterPictures() {
		return afterPictures;
	}

	public void setAfterPictures(List<Attachment> afterPictures) {
		this.afterPictures = afterPictures;
	}

	/**
	 * Because this method is static, Jackson, which takes only instance getters as properties,
	 * does not write serialVersionUID out as a JSON field.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
