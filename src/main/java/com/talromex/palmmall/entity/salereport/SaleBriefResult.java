/*
 * Carries the summary figures of a sales report: a marketing uplift rate, a preset passenger
 * count, a total sales amount, and four breakdowns of sales by floor, business type, main shop and
 * commission-only shop, each held as a SalesReportItemList. The class only stores and returns
 * values through getters and setters; nothing is computed here, so every value comes from whoever
 * fills the object.
 */
package com.talromex.palmmall.entity.salereport;

import java.io.Serializable;

/**
 * 销售摘要实体类
 */
public class SaleBriefResult implements Serializable {

	/**
	 * The rate is a float while salesAmount is a double, so callers must pass a float to its
	 * setter; this class does not fix whether the rate is a fraction or a percent.
	 */
	private float marketingRate;                                     //营销活动人流提升率
	private int passengerFlow;                                       //预设人流量
	private double salesAmount;                                      //销售总金额
	/**
	 * The four report fields are independent and each stays null until its setter is called.
	 */
	private SalesReportItemList floorSalesReport;                    //楼层
	private SalesReportItemList bizTypeSalesReport;                  //业态
	private SalesReportItemList mainShopSalesReport;                 //主力店
	private SalesReportItemList commissionOnlyShopSalesReport;       //纯佣店

	public float getMarketingRate() {
		return marketingRate;
	}

	public void setMarketingRate(float marketingRate) {
		this.marketingRate = marketingRate;
	}

	public int getPassengerFlow() {
		return passengerFlow;
	}

	public void setPassengerFlow(int passengerFlow) {
		this.passengerFlow = passengerFlow;
	}

	public double getSalesAmount() {
		return salesAmount;
	}

	public void setSalesAmount(double salesAmount) {
		this.salesAmount = salesAmount;
	}

	public SalesReportItemList getFloorSalesReport() {
		return floorSalesReport;
	}

	public void setFloorSalesReport(SalesReportItemList floorSalesReport) {
		this.floorSalesReport = floorSalesReport;
	}

	public SalesReportItemList getMainShopSalesReport() {
		return mainShopSalesReport;
	}

	public void setMainShopSalesReport(SalesReportItemList mainShopSalesReport) {
		this.mainShopSalesReport = mainShopSalesReport;
	}

	public SalesReportItemList getBizTypeSalesReport() {
		return bizTypeSalesReport;
	}

	public void setBizTypeSalesReport(SalesReportItemList bizTypeSalesReport) {
		this.bizTypeSalesReport = bizTypeSalesReport;
	}

	public SalesReportItemList getCommissionOnlyShopSalesReport() {
		return commissionOnlyShopSalesReport;
	}

	public void setCommissionOnlyShopSalesReport(SalesReportItemList commissionOnlyShopSalesReport) {
		this.commissionOnlyShopSalesReport = commissionOnlyShopSalesReport;
	}
}
