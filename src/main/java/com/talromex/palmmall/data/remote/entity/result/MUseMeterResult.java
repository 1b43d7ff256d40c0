/*
 * Response holding a single MUseMeters as data over BaseResultBean, the one-item counterpart of
 * MMeterUseListResult.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.meter.MUseMeters;

/**
 * 抄表响应实体
 */
public class MUseMeterResult extends BaseResultBean
{

	/**
	 * 抄表对象
	 */
	private MUseMeters data;

	public MUseMeters getData() {
		return data;
	}

	public void setData(MUseMeters data) {
		this.data = data;
	}
}
