/*
 * Response wrapper that extends the shared result base and carries one sales summary as its data.
 */
package com.talromex.palmmall.entity.salereport;

import com.talromex.palmmall.base.BaseResultBean;

/**
 * 销售摘要返回结果
 */
public class SaleBriefResultBean extends BaseResultBean {
	private SaleBriefResult data;

	public SaleBriefResult getData() {
		return data;
	}

	public void setData(SaleBriefResult data) {
		this.data = data;
	}
}
