package com.talromex.palmmall.mcre.screen;

import com.talromex.palmmall.module.view.pulldownscreen.SortAndFilter;

/**
 * 筛选-状态是否异常
 */
public class ScreenNormal implements SortAndFilter {

	public final String TIME_TYPE = "screen_type_normal";

	public final String[] TIME_DATASET = new String[] { "全部状态", "正常",
			"异常" };
	/**
	 * Each value pairs with the label at the same index in TIME_DATASET, so both arrays must keep
	 * the same length and order. The first entry is null.
	 */
	public final String[] TIME_VALUES = new String[] { null, "true", "false" };

	@Override
	public String getType() {
		return TIME_TYPE;
	}

	@Override
	public String[] getDataSet() {
		return TIME_DATASET;
	}

	@Override
	public String[] getValues() {
		return TIME_VALUES;
	}

}
