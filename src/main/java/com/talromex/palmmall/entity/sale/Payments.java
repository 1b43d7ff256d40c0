/*
 * Holds one payment line of a sale, pairing a payment method with an amount, and sums a list of
 * such lines: getTotalAmount reads each line's total through getTotal and adds them into a double.
 */
package com.talromex.palmmall.entity.sale;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

/**
 * 销售支付实体类
 */
public class Payments implements Serializable {

	/**
	 * 支付方式
	 */
	private UCN payment;

	/**
	 * 支付金额
	 */
	private double total;

	public Payments() {

	}

	public Payments(UCN payment, double total) {
		super();
		this.payment = payment;
		this.total = total;
	}

	/**
	 * 计算支付明细行的支付总额
	 *
	 * @param payments 所有支付明细行
	 * @return 总金额
	 */
	public static double getTotalAmount(List<Payments> payments) {
		double amount = 0.0;
		// A null list returns 0.0 instead of failing, as does an empty one; lines of 30.5 and 19.5
		// give 50.0.
		if (payments != null) {
			for (int i = 0; i < payments.size(); i++) {
				amount += payments.get(i).getTotal();
			}
		}
		return amount;
	}

	public UCN getPayment() {
		return payment;
	}

	public void setPayment(UCN payment) {
		this.payment = payment;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

}
