/*
 * Response wrapper extending BaseResultBean whose data field holds the list of
 * InspetionTypeResultBean entries for inspection types.
 */
package com.talromex.palmmall.entity.inspection;

import com.talromex.palmmall.base.BaseResultBean;

import java.util.List;

/**
 * 点检类型列表
 * 
 */
public class InspetionTypeListResultBean extends BaseResultBean {

	private List<InspetionTypeResultBean> data;

	public List<InspetionTypeResultBean> getData() {
		return data;
	}

	public void setData(List<InspetionTypeResultBean> data) {
		this.data = data;
	}

}
