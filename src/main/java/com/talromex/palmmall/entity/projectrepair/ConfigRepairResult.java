/*
 * Serializable holder for repair configuration: a timeout, two Subject values named artificial and
 * material, a warehouse UCN and a list of repair type strings. Jackson's @JsonProperty annotations
 * bind the camel-case JSON keys to the lower-case fields. The getters and setters read and write
 * each field with no checks.
 */
package com.talromex.palmmall.entity.projectrepair;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ConfigRepairResult implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive double, so a response lacking timeOut leaves 0.0 here rather than null, and a zero
	 * cannot be told apart from an absent value.
	 */
	@JsonProperty(value = "timeOut")
	private double timeout;
	@JsonProperty(value = "artificialSubject")
	private Subject artificialsubject;
	@JsonProperty(value = "materialSubject")
	private Subject materialsubject;
	private UCN warehouse;
	/**
	 * Stays null, not empty, when the key is missing; the strings are kept exactly as received.
	 */
	@JsonProperty(value = "repairTypes")
	private List<String> repairtypes;
	public double getTimeout() {
		return timeout;
	}
	public void setTimeout(double timeout) {
		this.timeout = timeout;
	}
	public Subject getArtificialsubject() {
		return artificialsubject;
	}
	public void setArtificialsubject(Subject artificialsubject) {
		this.artificialsubject = artificialsubject;
	}
	public Subject getMaterialsubject() {
		return materialsubject;
	}
	public void setMaterialsubject(Subject materialsubject) {
		this.materialsubject = materialsubject;
	}
	public UCN getWarehouse() {
		return warehouse;
	}
	public void setWarehouse(UCN warehouse) {
		this.warehouse = warehouse;
	}
	public List<String> getRepairtypes() {
		return repairtypes;
	}
	public void setRepairtypes(List<String> repairtypes) {
		this.repairtypes = repairtypes;
	}
}
