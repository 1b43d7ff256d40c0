/*
 * Serializable holder for a device category, pairing the category's UCN with an upper UCN and an
 * enabled flag, each read and written through a plain accessor pair.
 */
package com.talromex.palmmall.entity.inspection;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;

/**
 * 设备分类
 */
public class Category implements Serializable {
	
	private UCN category;
	private UCN upper;
	/**
	 * Enabled is kept as a String, not a boolean, so callers compare text values.
	 */
	private String enabled;
	
	public String getEnabled() {
		return enabled;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	public UCN getUpper() {
		return upper;
	}
	public void setUpper(UCN upper) {
		this.upper = upper;
	}
	public UCN getCategory() {
		return category;
	}
	public void setCategory(UCN category) {
		this.category = category;
	}

}
