/*
 * Response wrapper that extends the shared result base and carries the three-level sales summary
 * as its data.
 */
package com.talromex.palmmall.entity.salereport;

import com.talromex.palmmall.base.BaseResultBean;

public class SaleSummaryResultBean extends BaseResultBean {
	private SaleSummaryResult data;

	public SaleSummaryResult getData() {
		return data;
	}

	public void setData(SaleSummaryResult data) {
		this.data = data;
	}
}
