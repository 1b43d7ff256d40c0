/*
 * Public-field request pairing a contract and bill number with operator info, state and message.
 */
package com.talromex.palmmall.entity.bill;

import com.talromex.palmmall.entity.login.OperatorBean;

/**
 * 账单合同模型
 */

public class BillConfirmRequest {

	public String contract;
	public String settle;// 账单号
	public OperatorBean operInfo;
	public String state;
	public String message;
}
