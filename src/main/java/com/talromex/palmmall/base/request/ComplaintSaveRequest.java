/*
 * Carries the fields for saving a complaint: its entity id, bill number, version, level,
 * processing time limit, processing person and processing info. Several fields have lower-case
 * Java names while @JsonProperty sets camel-case JSON keys such as complaintLevel, so renaming a
 * field or accessor must keep the annotation in step. Values pass through plain getters and
 * setters with no checks.
 */
package com.talromex.palmmall.base.request;

import com.talromex.palmmall.entity.UCN;

import org.codehaus.jackson.annotate.JsonProperty;

public class ComplaintSaveRequest {

	/**
	 * entity id
	 */
	private String uuid;

	/**
	 * 单据号
	 */
	@JsonProperty("billNumber")
	private String billnumber;

	/**
	 * version
	 */
	private int version;

	/**
	 * 投诉等级
	 */
	@JsonProperty("complaintLevel")
	private String complaintlevel;

	/**
	 * 处理限时
	 */
	@JsonProperty("processLimitedTime")
	private String processlimitedtime;

	/**
	 * 处理人
	 */
	@JsonProperty("processPerson")
	private UCN processperson;

	/**
	 * 处理信息
	 */
	@JsonProperty("processInfo")
	private String processinfo;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * The JSON key billNumber comes from the annotation on the field, not from this method's
	 * spelling.
	 */
	public String getBillnumber() {
		return billnumber;
	}

	public void setBillnumber(String billnumber) {
		this.billnumber = billnumber;
	}

	/**
	 * @return the version
	 */
	public int getVersion() {
		// Returns 0 when no version was set, since the field is a primitive int.
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	public String getComplaintlevel() {
		return complaintlevel;
	}

	public void setComplaintlevel(String complaintlevel) {
		this.complaintlevel = complaintlevel;
	}

	/**
	 * The time limit is a plain string; nothing here parses or checks its format.
	 */
	public String getProcesslimitedtime() {
		return processlimitedtime;
	}

	public void setProcesslimitedtime(String processlimitedtime) {
		this.processlimitedtime = processlimitedtime;
	}

	/**
	 * Returns the UCN reference as stored, or null if it was never set.
	 */
	public UCN getProcessperson() {
		return processperson;
	}

	public void setProcessperson(UCN processperson) {
		this.processperson = processperson;
	}

	public String getProcessinfo() {
		return processinfo;
	}

	public void setProcessinfo(String processinfo) {
		this.processinfo = processinfo;
	}

}
