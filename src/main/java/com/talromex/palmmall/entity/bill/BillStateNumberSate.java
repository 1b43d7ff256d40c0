package com.talromex.palmmall.entity.bill;

/**
 * BillState 账单状态
 */

public enum BillStateNumberSate {
	/**
	 * 待支付
	 */
	SUBMIT,
	/**
	 * 支付中
	 */
	PAID,
	/**
	 * 支付成功或提现成功
	 */
	FINISH,
	/**
	 * 支付失败或提现失败
	 */
	FAILED
}
