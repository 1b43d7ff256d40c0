/*
 * Wraps the list of bill rows as records; the list is null until set.
 */
package com.talromex.palmmall.entity.bill;

import java.util.List;

public class BillListResult {
	private List<BillListResultBean> records;

	public List<BillListResultBean> getRecords() {
		return records;
	}

	public void setRecords(List<BillListResultBean> records) {
		this.records = records;
	}
}
