/*
 * Response wrapper extending BaseResultBean whose data field carries one InspectionDetailBean,
 * read and set through plain accessors.
 */
package com.talromex.palmmall.entity.inspection;

import com.talromex.palmmall.base.BaseResultBean;

/**
 * 巡检计划 - 详情
 * 
 */
public class InspectionDetailListBean extends BaseResultBean {

	private InspectionDetailBean data;

	public InspectionDetailBean getData() {
		return data;
	}

	public void setData(InspectionDetailBean data) {
		this.data = data;
	}

}
