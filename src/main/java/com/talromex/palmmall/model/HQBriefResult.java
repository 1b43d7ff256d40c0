/*
 * Wraps an HQBrief as the data payload of a BaseResultBean server response.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.base.BaseResultBean;

public class HQBriefResult extends BaseResultBean {

	private HQBrief data;

	public HQBrief getData() {
		return data;
	}

	public void setData(HQBrief data) {
		this.data = data;
	}

}
