/*
 * One entry of a sales report breakdown: a dimension label paired with its float value, read and
 * written only through plain getters and setters.
 */
package com.talromex.palmmall.entity.salereport;

import java.io.Serializable;

/**
 * 销售报表项
 */
public class SalesReportItem implements Serializable {

	private String dimension;                                        //维度名称
	private float value;                                            //维度值

	public String getDimension() {
		return dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
