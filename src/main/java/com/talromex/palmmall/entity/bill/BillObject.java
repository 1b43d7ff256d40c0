/*
 * Serializable summary of a bill list: the row result plus a receipt rate and the payable, paid
 * and unpaid totals. The figures here are doubles rather than strings.
 */
package com.talromex.palmmall.entity.bill;

import java.io.Serializable;

public class BillObject implements Serializable {

	private static final long serialVersionUID = 1L;
	private BillListResult result;
	/**
	 * Stored as given by the setter; nothing in this class computes it from the totals.
	 */
	private double receiptRate;
	private double payTotal;
	private double payedTotal;
	private double unpayedTotal;

	public double getReceiptRate() {
		return receiptRate;
	}

	public void setReceiptRate(double receiptRate) {
		this.receiptRate = receiptRate;
	}

	public double getPayTotal() {
		return payTotal;
	}

	public void setPayTotal(double payTotal) {
		this.payTotal = payTotal;
	}

	public double getPayedTotal() {
		return payedTotal;
	}

	public void setPayedTotal(double payedTotal) {
		this.payedTotal = payedTotal;
	}

	public double getUnpayedTotal() {
		return unpayedTotal;
	}

	public void setUnpayedTotal(double unpayedTotal) {
		this.unpayedTotal = unpayedTotal;
	}

	public BillListResult getResult() {
		return result;
	}

	public void setResult(BillListResult result) {
		this.result = result;
	}
}
