/*
 * Holds the same fee records, process steps and servicemans lists as Repairrecord, but without the
 * subject, the artificial fee or the two charge flags. The feeRecords key maps onto the lower-case
 * field, and each getter returns the stored list itself, so a caller's edits change this object.
 */
package com.talromex.palmmall.entity.projectrepair;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RepairrecordNoSubject implements Serializable{
	private static final long serialVersionUID = 1L;
	@JsonProperty(value = "feeRecords")
	private List<Feerecords> feerecords;
	private List<Processes> processes;
	private List<UCN> servicemans;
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
