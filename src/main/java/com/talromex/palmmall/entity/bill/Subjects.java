/*
 * One subject line of a bill, holding its confirmation flag, period, account id, payable, paid and
 * unpaid amounts, and the Subject. Transient fields hold local state: whether the line was newly
 * added, whether it is selected, and a company name. getLines copies the line into a
 * BillStatementPayCondition.Lines. getCompany resolves companyName against a list of Company
 * objects.
 */
package com.talromex.palmmall.entity.bill;

import com.talromex.palmmall.data.remote.entity.condition.BillStatementPayCondition;
import com.talromex.palmmall.entity.login.Company;

import java.util.List;

public class Subjects {

	private boolean confirmed;
	private String beginDate;
	private String endDate;
	private String accId;
	private double payTotal;
	private double payedTotal;
	private double unpayedTotal;
	private Subject subject;
	/**
	 * Both flags are transient and start false.
	 */
	private transient boolean isAddCompany = false;// 用来控制是否是新加的项
	private transient boolean isSelect = false;//是否选择

	/**
	 * Transient; it is only used by getCompany to find a matching Company by name.
	 */
	private transient String companyName;
	/**
	 * Builds a new Lines on every call from the period, account id, three totals and subject;
	 * confirmed and the transient fields are not carried over.
	 */
	public BillStatementPayCondition.Lines getLines() {
		BillStatementPayCondition.Lines lines = new BillStatementPayCondition.Lines();
		lines.setAccId(getAccId());
		lines.setBeginDate(getBeginDate());
		lines.setEndDate(getEndDate());
		lines.setPayTotal(getPayTotal());
		lines.setPayedTotal(getPayedTotal());
		lines.setUnpayedTotal(getUnpayedTotal());
		lines.setAccId(getAccId());
		lines.setSubject(getSubject());
		return lines;
	}

	public String getAccId() {
		return accId;
	}

	public void setAccId(String accId) {
		this.accId = accId;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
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

	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	public boolean isAddCompany() {
		return isAddCompany;
	}

	public void setAddCompany(boolean addCompany) {
		isAddCompany = addCompany;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * Scans in order and returns the first company whose name equals companyName exactly, e.g.
	 * companyName "A" with names [B, A, A] returns index 1. Returns null for a null or empty list,
	 * a null companyName or no match.
	 */
	public Company getCompany(List<Company> listData) {
		if (listData != null && listData.size() > 0) {
			for (int i = 0; i < listData.size(); i++) {
				if (companyName != null && listData.get(i).getName() != null && companyName.equals(listData.get(i).getName())) {
					return listData.get(i);
				}
			}
		}
		return null;
	}
}
