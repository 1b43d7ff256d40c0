/*
 * Response bean whose data field carries one StoreBrief; it stays null until setData is called.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.base.BaseResultBean;

public class StoreBriefResult extends BaseResultBean{

	private StoreBrief data;

	public StoreBrief getData() {
		return data;
	}

	public void setData(StoreBrief data) {
		this.data = data;
	}
}
