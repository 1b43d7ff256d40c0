/*
 * Like BillConfirmRequest, plus the time and rejected strings.
 */
package com.talromex.palmmall.entity.bill;

import com.talromex.palmmall.entity.login.OperatorBean;

/**
 * 账单合同模型
 */

public class BillRejectRequest {

	public String contract;
	public String settle;// 账单号
	public OperatorBean operInfo;
	public String state;
	public String message;
	public String time;
	public String rejected;

}
