/*
 * Groups sales summaries at three levels: one for the merchant headquarters, one for the current
 * store, and a list for shops at the same level, each entry a SummaryData.
 */
package com.talromex.palmmall.entity.salereport;

import java.io.Serializable;
import java.util.List;

/**
 * Sale summary result
 *
 * @see SummaryData
 */
public class SaleSummaryResult implements Serializable {

	private SummaryData headquarter;                                            //Merchant
	private SummaryData store;                                                  //Current Store
	/**
	 * The list is kept as passed in, and getShops returns that same reference, so changes made
	 * through it show in this object.
	 */
	private List<SummaryData> shops;                                         //same level shops

	public SummaryData getHeadquarter() {
		return headquarter;
	}

	public void setHeadquarter(SummaryData headquarter) {
		this.headquarter = headquarter;
	}

	public SummaryData getStore() {
		return store;
	}

	public void setStore(SummaryData store) {
		this.store = store;
	}

	public List<SummaryData> getShops() {
		return shops;
	}

	public void setShops(List<SummaryData> shops) {
		this.shops = shops;
	}
}
