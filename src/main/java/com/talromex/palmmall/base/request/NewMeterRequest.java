/*
 * Holds a new meter reading submission: the store and meter as UCN references, the meter's
 * position, a remark and a list of per-period values. The accessors store and return the list
 * reference itself, so changes made through it show in this request.
 */
package com.talromex.palmmall.base.request;

import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.meter.PeriodValues;

import java.util.List;

public class NewMeterRequest {

	/**
	 * 门店信息
	 */
	private UCN store;

	/**
	 * 表具
	 */
	private UCN meter;

	/**
	 * 表具位置
	 */
	private String position;

	/**
	 * 抄表明细
	 */
	private List<PeriodValues> periodValues;

	/**
	 * 备注
	 */
	private String remark;

	public UCN getStore() {
		return store;
	}

	public void setStore(UCN store) {
		this.store = store;
	}

	public UCN getMeter() {
		return meter;
	}

	public void setMeter(UCN meter) {
		this.meter = meter;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * Returns null, not an empty list, when no period values were set.
	 */
	public List<PeriodValues> getPeriodValues() {
		return periodValues;
	}

	public void setPeriodValues(List<PeriodValues> periodValues) {
		this.periodValues = periodValues;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
