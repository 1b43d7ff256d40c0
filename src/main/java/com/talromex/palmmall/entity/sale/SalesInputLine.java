/*
 * Describes one payment line entered while recording a sale, storing the method, amount,
 * transaction number and category all as strings; the nested enum lists the payment categories
 * with a display label for each.
 */
package com.talromex.palmmall.entity.sale;

import java.io.Serializable;

/**
 * 销售录入支付明细行实体类
 */
public class SalesInputLine implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 支付方式类别
	 */
	public static enum SalesInputLineSortNumber {
		//现金
		CASH("现金"),
		//刷卡
		CreditCard("刷卡"),
		//抵扣劵
		COUPON("抵扣劵");

		public String name;

		private SalesInputLineSortNumber(String name) {
			this.name = name;
		}
	}

	//支付方式
	private String payment;

	//金额
	private String amount;

	//支付编号
	private String transactions;

	//类别
	private String sortNumber;

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTransactions() {
		return transactions;
	}

	public void setTransactions(String transactions) {
		this.transactions = transactions;
	}

	public String getSortNumber() {
		return sortNumber;
	}

	public void setSortNumber(String sortNumber) {
		this.sortNumber = sortNumber;
	}

}
