/*
 * One step in a repair's process log: who acted, when, and what was recorded, held as plain
 * serializable fields behind simple accessors.
 */
package com.talromex.palmmall.entity.projectrepair;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class Processes implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as the raw string under JSON key operatorTime; no parsing or format check happens here.
	 */
	@JsonProperty(value = "operatorTime")
	private String operatortime;
	private UCN operator;
	private String content;
	public String getOperatortime() {
		return operatortime;
	}
	public void setOperatortime(String operatortime) {
		this.operatortime = operatortime;
	}
	public UCN getOperator() {
		return operator;
	}
	public void setOperator(UCN operator) {
		this.operator = operator;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
