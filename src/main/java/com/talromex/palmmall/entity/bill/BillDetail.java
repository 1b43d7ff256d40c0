/*
 * Serializable view of one bill for a store, tenant and contract at a query date. It holds the
 * payable, paid and unpaid totals plus the per-subject lines in subjects.
 */
package com.talromex.palmmall.entity.bill;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;
import java.util.List;

public class BillDetail implements Serializable {

	/**
	 * Fixed version id for Java serialization of this class.
	 */
	private static final long serialVersionUID = 1L;
	private String queryDate;
	private UCN store;
	private Tenant tenant;
	private Contract contract;
	/**
	 * The totals are held as strings, so any arithmetic needs parsing first; BillObject and
	 * Subjects keep the same totals as doubles.
	 */
	private String payTotal;
	private String payedTotal;
	private String unpayedTotal;
	/**
	 * One Subjects entry per subject line of the bill; null until set.
	 */
	private List<Subjects> subjects;

	public String getQueryDate() {
		return queryDate;
	}

	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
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

	public List<Subjects> getSubjects() {
		return subjects;
	}

	public void setSubjects(List<Subjects> subjects) {
		this.subjects = subjects;
	}

}
