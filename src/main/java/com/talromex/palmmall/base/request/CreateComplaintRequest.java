/*
 * Collects the input for creating a complaint: source, complainant, contact info, store, source
 * tenant, source contract, contents and a permission group given by id and title. With no
 * @JsonProperty annotations, the JSON keys follow the accessor names. The store, tenant and
 * contract are held as UCN references while the rest are strings. Every accessor just reads or
 * writes its field, with no validation or defaults.
 */
package com.talromex.palmmall.base.request;

import com.talromex.palmmall.entity.UCN;

public class CreateComplaintRequest {

	/**
	 * 投诉来源
	 */
	private String complaintSource;

	/**
	 * 投诉人
	 */
	private String complainant;

	/**
	 * 联系信息
	 */
	private String contactInfo;

	/**
	 * 门店
	 */
	private UCN store;

	/**
	 * 来源租户
	 */
	private UCN sourceTenant;

	/**
	 * 来源合同
	 */
	private UCN sourceContract;

	/**
	 * 投诉内容
	 */
	private String complaintContents;

	/**
	 * 权限组ID
	 */
	private String permGroupId;

	/**
	 * 权限组名称
	 */
	private String permGroupTitle;

	public String getComplaintSource() {
		return complaintSource;
	}

	public void setComplaintSource(String complaintSource) {
		this.complaintSource = complaintSource;
	}

	public String getComplainant() {
		return complainant;
	}

	public void setComplainant(String complainant) {
		this.complainant = complainant;
	}

	public String getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	/**
	 * Store, tenant and contract are UCN references and read as null when not set.
	 */
	public UCN getStore() {
		return store;
	}

	public void setStore(UCN store) {
		this.store = store;
	}

	public UCN getSourceTenant() {
		return sourceTenant;
	}

	public void setSourceTenant(UCN sourceTenant) {
		this.sourceTenant = sourceTenant;
	}

	public UCN getSourceContract() {
		return sourceContract;
	}

	public void setSourceContract(UCN sourceContract) {
		this.sourceContract = sourceContract;
	}

	public String getComplaintContents() {
		return complaintContents;
	}

	public void setComplaintContents(String complaintContents) {
		this.complaintContents = complaintContents;
	}

	/**
	 * The permission group's id and title are held separately, and nothing here checks that they
	 * match.
	 */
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
}
