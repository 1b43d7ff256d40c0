/*
 * Serializable record of a new inspection bill with several detail lines: identity and version
 * data, workflow (bpm) state, bill numbers, time range, permission group, store, category,
 * patrolman and the list of RequestNewInspectionDetail lines. Fields whose JSON keys are
 * camel-case carry a Jackson @JsonProperty so the lowercase Java field names still bind to those
 * keys. Every member is a plain getter/setter pair with no checks, so null is kept as given and
 * nothing is derived.
 */
package com.talromex.palmmall.entity.inspection;

import com.talromex.palmmall.base.request.RequestNewInspectionDetail;
import com.talromex.palmmall.entity.CreateInfo;
import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 新建点检记录（多个）
 */
public class InspectionLoadBean implements Serializable{
	
	/**
	 * Identifier of the bill, held as an opaque String.
	 */
	private String uuid;
	/**
	 * The annotation binds the JSON key versionTime to this lowercase field; the time is kept as
	 * text, not parsed.
	 */
	@JsonProperty("versionTime")
	private String versiontime;
	/**
	 * Primitive int, so an absent value reads as 0 rather than null.
	 */
	private int version;
	
	/**
	 * Uuid of the source record, bound from the JSON key sourceUuid.
	 */
	@JsonProperty("sourceUuid")
	private String sourceuuid;
	/**
	 * Creation and last-modification details share the CreateInfo type.
	 */
	@JsonProperty("createInfo")
	private CreateInfo createinfo;
	@JsonProperty("lastModifyInfo")
	private CreateInfo lastmodifyinfo;
	/**
	 * Workflow fields: instance id, state and message are all plain Strings bound from camel-case
	 * JSON keys.
	 */
	@JsonProperty("bpmInstance")
	private String bpminstance;
	@JsonProperty("bpmState")
	private String bpmstate;
	@JsonProperty("bpmMessage")
	private String bpmmessage;
	/**
	 * Settlement number, kept as text.
	 */
	@JsonProperty("settleNo")
	private String settleno;
	
	@JsonProperty("sourceBillNumber")
	private String sourcebillnumber;
	/**
	 * Begin and end times are Strings, so no ordering between them is checked here.
	 */
	@JsonProperty("beginTime")
	private String begintime;
	@JsonProperty("endTime")
	private String endtime;
	@JsonProperty("billNumber")
	private String billnumber;
	@JsonProperty("permGroupId")
	private String permgroupid;
	@JsonProperty("bizState")
	private String bizstate;
	@JsonProperty("permGroupTitle")
	private String permgrouptitle;
	private UCN store;
	private UCN category;
	/**
	 * overTime and abortTime carry no annotation because their field names already match the
	 * camel-case keys.
	 */
	private String overTime;
	private String abortTime;
	/**
	 * Store, category and patrolman are UCN values, each null until set.
	 */
	private UCN patrolman;
	private String remark;
	private String topic;
	/**
	 * Detail lines of the bill; the setter stores the caller's list reference and the getter hands
	 * back that same reference, so changes made through either side are shared.
	 */
	private List<RequestNewInspectionDetail> details;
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
	public String getBpmstate() {
		return bpmstate;
	}
	public void setBpmstate(String bpmstate) {
		this.bpmstate = bpmstate;
	}
	public String getVersiontime() {
		return versiontime;
	}
	public void setVersiontime(String versiontime) {
		this.versiontime = versiontime;
	}
	public String getBpmmessage() {
		return bpmmessage;
	}
	public void setBpmmessage(String bpmmessage) {
		this.bpmmessage = bpmmessage;
	}
	public String getBpminstance() {
		return bpminstance;
	}
	public void setBpminstance(String bpminstance) {
		this.bpminstance = bpminstance;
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
	public String getPermgroupid() {
		return permgroupid;
	}
	public void setPermgroupid(String permgroupid) {
		this.permgroupid = permgroupid;
	}
	public String getTopic() {
		return topic;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	public String getPermgrouptitle() {
		return permgrouptitle;
	}
	public void setPermgrouptitle(String permgrouptitle) {
		this.permgrouptitle = permgrouptitle;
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
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getBegintime() {
		return begintime;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public String getOverTime() {
		return overTime;
	}
	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}
	public String getAbortTime() {
		return abortTime;
	}
	public void setAbortTime(String abortTime) {
		this.abortTime = abortTime;
	}
	public UCN getPatrolman() {
		return patrolman;
	}
	public void setPatrolman(UCN patrolman) {
		this.patrolman = patrolman;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getSettleno() {
		return settleno;
	}
	public void setSettleno(String settleno) {
		this.settleno = settleno;
	}
	public String getSourceuuid() {
		return sourceuuid;
	}
	public void setSourceuuid(String sourceuuid) {
		this.sourceuuid = sourceuuid;
	}
	public String getSourcebillnumber() {
		return sourcebillnumber;
	}
	public void setSourcebillnumber(String sourcebillnumber) {
		this.sourcebillnumber = sourcebillnumber;
	}
	public CreateInfo getCreateinfo() {
		return createinfo;
	}
	public void setCreateinfo(CreateInfo createinfo) {
		this.createinfo = createinfo;
	}
	public CreateInfo getLastmodifyinfo() {
		return lastmodifyinfo;
	}
	public void setLastmodifyinfo(CreateInfo lastmodifyinfo) {
		this.lastmodifyinfo = lastmodifyinfo;
	}
	public List<RequestNewInspectionDetail> getDetails() {
		return details;
	}
	public void setDetails(List<RequestNewInspectionDetail> details) {
		this.details = details;
	}
	
}
