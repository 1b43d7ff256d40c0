/*
 * Carries one summary snapshot of daily and monthly sales, passenger flow, leased and vacant area,
 * and rent and property fee collection, plus a per-store breakdown in items. It only stores
 * values: completion rates and the vacancy rate are kept as given, and nothing here relates them
 * to the amounts, budgets or areas. Being Serializable, it can travel in an intent or bundle.
 * HQBriefResult wraps it as the data of a server response.
 */
package com.talromex.palmmall.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HQBrief implements Serializable {
	/**
	 * The fixed serial id keeps previously serialized copies readable after edits to the class;
	 * changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = -3830798126010443792L;

	/**
	 * Every BigDecimal field starts null, so callers must handle a missing figure before doing
	 * arithmetic or formatting.
	 */
	private BigDecimal daySalesAmt;// 当日销售额

	private BigDecimal dayPasFlowCnt;// 当日客流

	private BigDecimal rentArea;// 已租面积

	private BigDecimal emptyArea;// 空置面积

	private BigDecimal signBoradNum;// 指示牌数量

	/**
	 * Stored as received; no code here computes it from rentArea and emptyArea, so keeping the
	 * three consistent is up to whoever fills them.
	 */
	private BigDecimal emptyRate;// 空置率
	
	/**
	 * Like the other rate fields, this is set only through its setter; its scale and whether it is
	 * a fraction or a percent depend on the sender.
	 */
	private BigDecimal salesComplete;//销售额完成率

	private BigDecimal monthSalesBudget;// 月度销售额预算

	private BigDecimal monthSalesAmt;// 月度销售额

	private BigDecimal pasComplete;//客流完成率
	
	private BigDecimal monthPasFlowBudget;// 月度客流预算
	
	private BigDecimal monthPasFlowCnt;// 月度客流
	
	private BigDecimal rentAmtRate;//租金完成率
	
	private BigDecimal rentAmt;// 租金收缴情况-总租金
	
	private BigDecimal rentAmtDebt;// 租金收缴情况-欠缴租金
	
	private BigDecimal managerFeeRate;//物业费完成率
	
	private BigDecimal managerFee;// 物业费收缴情况-总物业费
	
	private BigDecimal managerFeeDebt;// 物业费收缴情况-欠缴物业费
	
	/**
	 * Starts as an empty list so getItems never returns null on a fresh object, but setItems
	 * accepts null and replaces it.
	 */
	private List<HQBriefItem> items = new ArrayList<>();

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
	 * Returns the stored list itself, so adding to it changes this object.
	 */
	public List<HQBriefItem> getItems() {
		return items;
	}

	public void setItems(List<HQBriefItem> items) {
		this.items = items;
	}
	

}
