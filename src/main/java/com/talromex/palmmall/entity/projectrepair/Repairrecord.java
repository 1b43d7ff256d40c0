/*
 * Serializable detail of a repair's handling: an artificial fee amount, a Subject, fee records,
 * process steps, servicemans, and two flags for whether labour and material fees are charged.
 * Jackson maps the keys artificialFee and feeRecords onto lower-case fields, and the other fields
 * bind under their own names.
 */
package com.talromex.palmmall.entity.projectrepair;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class Repairrecord implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Double, so an absent fee stays null instead of 0.0; code that unboxes it must check
	 * for null first.
	 */
	@JsonProperty(value = "artificialFee")
	private Double artificialfee;
	private Subject subject;
	@JsonProperty(value = "feeRecords")
	private List<Feerecords> feerecords;
	/**
	 * Ordered list of Processes steps, stored as given; no sorting by operator time is done here.
	 */
	private List<Processes> processes;
	/**
	 * No annotation, so this list binds under the exact key servicemans.
	 */
	private List<UCN> servicemans;
	/** 是否收人工费 */
	private boolean artificialFeeCharge;
	/** 是否收材料费 */
	private boolean materialFeeCharge;
	public boolean isArtificialFeeCharge() {
		return artificialFeeCharge;
	}
	public void setArtificialFeeCharge(boolean artificialFeeCharge) {
		this.artificialFeeCharge = artificialFeeCharge;
	}
	public boolean isMaterialFeeCharge() {
		return materialFeeCharge;
	}
	public void setMaterialFeeCharge(boolean materialFeeCharge) {
		this.materialFeeCharge = materialFeeCharge;
	}
	public Subject getSubject() {
		return subject;
	}
	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	public Double getArtificialfee() {
		return artificialfee;
	}
	public void setArtificialfee(Double artificialfee) {
		this.artificialfee = artificialfee;
	}
	public List<Processes> getProcesses() {
		return processes;
	}
	public void setProcesses(List<Processes> processes) {
		this.processes = processes;
	}
	public List<Feerecords> getFeerecords() {
		return feerecords;
	}
	public void setFeerecords(List<Feerecords> feerecords) {
		this.feerecords = feerecords;
	}
	public List<UCN> getServicemans() {
		return servicemans;
	}
	public void setServicemans(List<UCN> servicemans) {
		this.servicemans = servicemans;
	}

}
