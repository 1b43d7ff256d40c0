/*
 * Holds one ranked row of a store summary: rank, signboard name, rented area, sales and the
 * per-area sales figure. The three numbers start at BigDecimal.ZERO while rank and signboard start
 * null, so an unset number reads as zero, not null.
 */
package com.talromex.palmmall.model;

import java.math.BigDecimal;

public class StoreBriefItem {

	//排名
	private Integer rownum;
	
	//招牌
	private String signBorad;
	
	//租赁面积
	private BigDecimal rentArea = BigDecimal.ZERO;
	
	//销售额
	private BigDecimal salesAmt = BigDecimal.ZERO;

	//坪效
	private BigDecimal pingRate = BigDecimal.ZERO;
	
	public Integer getRownum() {
		return rownum;
	}

	public void setRownum(Integer rownum) {
		this.rownum = rownum;
	}

	public String getSignBorad() {
		return signBorad;
	}

	public void setSignBorad(String signBorad) {
		this.signBorad = signBorad;
	}

	public BigDecimal getRentArea() {
		return rentArea;
	}

	/**
	 * Setting null here replaces the zero default.
	 */
	public void setRentArea(BigDecimal rentArea) {
		this.rentArea = rentArea;
	}

	public BigDecimal getSalesAmt() {
		return salesAmt;
	}

	public void setSalesAmt(BigDecimal salesAmt) {
		this.salesAmt = salesAmt;
	}

	public BigDecimal getPingRate() {
		return pingRate;
	}

	public void setPingRate(BigDecimal pingRate) {
		this.pingRate = pingRate;
	}
}
