/*
 * Supplies four source filter options whose labels match VALUES by index, with null paired with
 * the all-sources label.
 */
package com.talromex.palmmall.mcre.screen;

import com.talromex.palmmall.module.view.pulldownscreen.SortAndFilter;

/**
 * 筛选-来源
 */
public class ScreenSourceAll implements SortAndFilter {

	/**
	 * This type string is identical to the one used by the three-option source filter.
	 */
	public final String TYPE = "screen_type_source";

	public final String[] DATASET = new String[] { "全部来源", "内部",
			"外部", "顾客" };
	public final String[] VALUES = new String[]{null, "inner", "outer", "customer"};

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public String[] getDataSet() {
		return DATASET;
	}

	@Override
	public String[] getValues() {
		return VALUES;
	}

}
