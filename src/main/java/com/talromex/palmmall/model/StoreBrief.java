/*
 * Holds one store's summary figures, such as daily and monthly sales and passenger flow, their
 * budgets and completion rates, area and vacancy figures, and rent and management fee receivables
 * and debts, together with a list of StoreBriefItem rows. Every figure is a nullable BigDecimal
 * with no default, so a reader must handle null for any value the producer did not fill. No method
 * derives one field from another: each rate or completion value holds only what was set and is not
 * checked against the amounts it relates to. It implements Serializable so the whole summary can
 * be passed as one object.
 */
package com.talromex.palmmall.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StoreBrief implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized with the old
	 * value fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -3830798126010443792L;

	//日销售额
	private  BigDecimal daySalesAmt;
	
	//日客流量
	private BigDecimal dayPasFlowCnt;
	
	//租赁面积
	private BigDecimal rentArea;
	
	//空置面积
	private BigDecimal emptyArea;
	
	//经营商铺家数
	private BigDecimal signBoradNum;
	
	//空置率
	private BigDecimal emptyRate;
	
	//月完成率
	private BigDecimal salesComplete;
	
	//月销售预算
	private BigDecimal monthSalesBudget;
	
	//月销售实绩
	private BigDecimal monthSalesAmt;
	
	//客流完成率
	private BigDecimal pasComplete;
	
	//月客流量预算
	private BigDecimal monthPasFlowBudget;
	
	//月客流量实绩
	private BigDecimal monthPasFlowCnt;
	
	//租金应收比例
	private BigDecimal rentAmtRate;
	
	//租金应收
	private BigDecimal rentAmt;
	
	//租金欠款
	private BigDecimal rentAmtDebt;
		
	//管理费应收比例
	private BigDecimal managerFeeRate;
	
	//管理费应收
	private BigDecimal managerFee;
	
	//管理费欠款
	private BigDecimal managerFeeDebt;
	
	/**
	 * Starts as an empty list so getItems returns a list that can be iterated without a null
	 * check, unless setItems later stores null.
	 */
	private List<StoreBriefItem> items = new ArrayList<StoreBriefItem>();

	public BigDecimal getDaySalesAmt() {
		return daySalesAmt;
	}

	public void setDaySalesAmt(BigDecimal daySalesAmt) {
		this.daySalesAmt = daySalesAmt;
	}

	public BigDecimal getDayPasFlowCnt() {
		return dayPasFlowCnt;
	}

	public void setDayPasFlowCnt(BigDecimal dayPasFlowCnt) {
		this.dayPasFlowCnt = dayPasFlowCnt;
	}

	public BigDecimal getRentArea() {
		return rentArea;
	}

	public void setRentArea(BigDecimal rentArea) {
		this.rentArea = rentArea;
	}

	public BigDecimal getEmptyArea() {
		return emptyArea;
	}

	public void setEmptyArea(BigDecimal emptyArea) {
		this.emptyArea = emptyArea;
	}

	/**
	 * The count of operating shops is held as a BigDecimal like the other figures, so callers
	 * needing an int must convert it.
	 */
	public BigDecimal getSignBoradNum() {
		return signBoradNum;
	}

	public void setSignBoradNum(BigDecimal signBoradNum) {
		this.signBoradNum = signBoradNum;
	}

	public BigDecimal getEmptyRate() {
		return emptyRate;
	}

	public void setEmptyRate(BigDecimal emptyRate) {
		this.emptyRate = emptyRate;
	}

	public BigDecimal getSalesComplete() {
		return salesComplete;
	}

	public void setSalesComplete(BigDecimal salesComplete) {
		this.salesComplete = salesComplete;
	}

	public BigDecimal getMonthSalesBudget() {
		return monthSalesBudget;
	}

	public void setMonthSalesBudget(BigDecimal monthSalesBudget) {
		this.monthSalesBudget = monthSalesBudget;
	}

	public BigDecimal getMonthSalesAmt() {
		return monthSalesAmt;
	}

	public void setMonthSalesAmt(BigDecimal monthSalesAmt) {
		this.monthSalesAmt = monthSalesAmt;
	}

	public BigDecimal getPasComplete() {
		return pasComplete;
	}

	public void setPasComplete(BigDecimal pasComplete) {
		this.pasComplete = pasComplete;
	}

	public BigDecimal getMonthPasFlowBudget() {
		return monthPasFlowBudget;
	}

	public void setMonthPasFlowBudget(BigDecimal monthPasFlowBudget) {
		this.monthPasFlowBudget = monthPasFlowBudget;
	}

	public BigDecimal getMonthPasFlowCnt() {
		return monthPasFlowCnt;
	}

	public void setMonthPasFlowCnt(BigDecimal monthPasFlowCnt) {
		this.monthPasFlowCnt = monthPasFlowCnt;
	}

	public BigDecimal getRentAmtRate() {
		return rentAmtRate;
	}

	public void setRentAmtRate(BigDecimal rentAmtRate) {
		this.rentAmtRate = rentAmtRate;
	}

	public BigDecimal getRentAmt() {
		return rentAmt;
	}

	public void setRentAmt(BigDecimal rentAmt) {
		this.rentAmt = rentAmt;
	}

	public BigDecimal getRentAmtDebt() {
		return rentAmtDebt;
	}

	public void setRentAmtDebt(BigDecimal rentAmtDebt) {
		this.rentAmtDebt = rentAmtDebt;
	}

	public BigDecimal getManagerFeeRate() {
		return managerFeeRate;
	}

	public void setManagerFeeRate(BigDecimal managerFeeRate) {
		this.managerFeeRate = managerFeeRate;
	}

	public BigDecimal getManagerFee() {
		return managerFee;
	}

	public void setManagerFee(BigDecimal managerFee) {
		this.managerFee = managerFee;
	}

	public BigDecimal getManagerFeeDebt() {
		return managerFeeDebt;
	}

	public void setManagerFeeDebt(BigDecimal managerFeeDebt) {
		this.managerFeeDebt = managerFeeDebt;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing rows through it changes
	 * this object.
	 */
	public List<StoreBriefItem> getItems() {
		return items;
	}

	/**
	 * Stores the given reference directly; later changes to the caller's list are seen here, and
	 * null replaces the empty default.
	 */
	public void setItems(List<StoreBriefItem> items) {
		this.items = items;
	}
}
