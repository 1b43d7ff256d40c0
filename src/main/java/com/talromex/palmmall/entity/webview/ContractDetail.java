/*
 * Identifies a contract detail for display by its own uuid, the uuid of the related bill and the
 * bill type, set either through the three-argument constructor or through the setters.
 */
package com.talromex.palmmall.entity.webview;

import java.io.Serializable;

/**
 * 合同详情实体类
 */
public class ContractDetail implements Serializable {

	private String uuid;
	private String billUuid;
	private String billType;

	public ContractDetail() {
		super();
	}

	public ContractDetail(String uuid, String billUuid, String billType) {
		super();
		this.uuid = uuid;
		this.billUuid = billUuid;
		this.billType = billType;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getBillUuid() {
		return billUuid;
	}

	public void setBillUuid(String billUuid) {
		this.billUuid = billUuid;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

}
