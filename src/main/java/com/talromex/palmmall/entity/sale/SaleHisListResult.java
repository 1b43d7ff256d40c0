/*
 * Response wrapper for a sale-history query, carrying the list of history entries as its data on
 * top of the shared result base.
 */
package com.talromex.palmmall.entity.sale;

import com.talromex.palmmall.base.BaseResultBean;

import java.util.List;

/**
 * 销售历史列表的返回结果
 */
public class SaleHisListResult extends BaseResultBean {

	private List<SaleHisResultBean> data;

	public List<SaleHisResultBean> getData() {
		return data;
	}

	public void setData(List<SaleHisResultBean> data) {
		this.data = data;
	}

}
