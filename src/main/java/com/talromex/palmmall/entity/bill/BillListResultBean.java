/*
 * One serializable row of a bill list, holding the store, tenant and contract with the payable,
 * paid and unpaid totals as strings. It has the same shape as BillDetail without the query date
 * and subject lines.
 */
package com.talromex.palmmall.entity.bill;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;

public class BillListResultBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String payTotal;
	private String payedTotal;
	private String unpayedTotal;
	/**
	 * UCN, Tenant and Contract are held by reference and start as null.
	 */
	private UCN store;
	private Tenant tenant;
	private Contract contract;

	public String getPayTotal() {
		return payTotal;
	}

	public void setPayTotal(String payTotal) {
		this.payTotal = payTotal;
	}

	public String getPayedTotal() {
		return payedTotal;
	}

	public void setPayedTotal(String payedTotal) {
		this.payedTotal = payedTotal;
	}

	public String getUnpayedTotal() {
		return unpayedTotal;
	}

	public void setUnpayedTotal(String unpayedTotal) {
		this.unpayedTotal = unpayedTotal;
	}

	public UCN getStore() {
		return store;
	}

	public void setStore(UCN store) {
		this.store = store;
	}

	public Tenant getTenant() {
		return tenant;
	}

	public void setTenant(Tenant tenant) {
		this.tenant = tenant;
	}

	public Contract getContract() {
		return contract;
	}

	public void setContract(Contract contract) {
		this.contract = contract;
	}
}
