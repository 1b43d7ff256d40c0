/*
 * Holds one store's figures in a summary: name, code, area, sales and passenger flow. The three
 * amounts start at BigDecimal.ZERO, so an item with unset amounts reads as zero rather than null,
 * unlike store and storeCode, which start null.
 */
package com.talromex.palmmall.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class HQBriefItem implements Serializable {

	private String store;//门店

	private String storeCode;//门店编号
	
	private BigDecimal area=BigDecimal.ZERO;//面积
	
	private BigDecimal sales=BigDecimal.ZERO;//营业额

	private BigDecimal pasFlow=BigDecimal.ZERO;//客流

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public BigDecimal getArea() {
		return area;
	}

	public void setArea(BigDecimal area) {
		this.area = area;
	}

	public BigDecimal getSales() {
		return sales;
	}

	public void setSales(BigDecimal sales) {
		this.sales = sales;
	}

	public BigDecimal getPasFlow() {
		return pasFlow;
	}

	public void setPasFlow(BigDecimal pasFlow) {
		this.pasFlow = pasFlow;
	}
	
	
	
}
